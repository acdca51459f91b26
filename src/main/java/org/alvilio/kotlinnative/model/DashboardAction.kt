/*
 * Mutable dashboard entry pairing a name and image key with a ComponentIdentifier.
 */
package org.alvilio.kotlinnative.model

import org.alvilio.kotlinnative.components.ComponentIdentifier

data class DashboardAction(
    var name: String,
    var imageKey: String,
    var componentIdentifier: ComponentIdentifier
)

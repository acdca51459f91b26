/*
 * Requires implementers to expose a ComponentIdentifier, which Presenter inherits to identify
 * itself.
 */
package org.alvilio.kotlinnative.components

interface UniqueComponent {
    val componentIdentifier: ComponentIdentifier
}

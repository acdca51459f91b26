/*
 * Serializable payload that names a tracker connection only by its type string.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable

@Serializable
data class TrackerConnectionRestModel (
    val type: String
)

/*
 * Serializable status body listing tracker connections; a missing list decodes as empty.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable

@Serializable
data class TrackerStatusRestModel(val connections: List<TrackerConnectionRestModel> = listOf())

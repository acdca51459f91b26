/*
 * Participant record for REST payloads, decoded and encoded with kotlinx.serialization, nesting
 * project and group models.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * When the "active" or "testing" keys are absent, the flags default to false; firstActivation is
 * converted by the custom date-time serializer.
 */
@Serializable
data class ParticipantRestModel(
    val uuid: String,
    val project: ProjectRestModel,
    val projectGroup: ProjectGroupRestModel,
    @SerialName("active")
    val isActive: Boolean = false,
    @Serializable(with = DateTimeRestModelSerializer::class)
    val firstActivation: DateTimeRestModel,
    @SerialName("testing")
    val isTesting: Boolean = false,
    val username: String?,
    val avatar: String?
)

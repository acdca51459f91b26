/*
 * Holds a project's REST payload for kotlinx.serialization; both access-window bounds may be null
 * and are decoded with a custom date-time serializer.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * The JSON key "active" maps to isActive; all other keys match the property names.
 */
@Serializable
data class ProjectRestModel(
        @SerialName("active")
        val isActive: Boolean,
        val supportEmail: String,
        @Serializable(with = DateTimeRestModelSerializer::class)
        val accessibleFrom: DateTimeRestModel?,
        @Serializable(with = DateTimeRestModelSerializer::class)
        val accessibleUntil: DateTimeRestModel?,
        val myMotivationTaskUuid: String?,
        val emergencyAreaTaskUuid: String?
)

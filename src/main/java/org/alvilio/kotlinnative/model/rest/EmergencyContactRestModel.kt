/*
 * Carries one emergency contact through kotlinx.serialization for REST traffic, reusing the Owner
 * type from the database EmergencyContact model.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * Both timestamps are encoded by DateTimeRestModelSerializer, and updatedAt may be null.
 */
@Serializable
data class EmergencyContactRestModel (
    val uuid: String,
    val name: String,
    val phoneNumber: String,
    val owner: EmergencyContact.Owner,
    @Serializable(DateTimeRestModelSerializer::class)
    val createdAt: DateTimeRestModel,
    @Serializable(DateTimeRestModelSerializer::class)
    val updatedAt: DateTimeRestModel?
)

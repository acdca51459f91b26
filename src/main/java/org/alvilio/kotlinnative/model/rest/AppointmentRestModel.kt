/*
 * Holds an appointment's type, time and duration in a serializable form for the REST layer.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.Appointment
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * Both time and duration go through DateTimeRestModelSerializer rather than DateTimeRestModel's
 * own default serialization.
 */
@Serializable
data class AppointmentRestModel(
    val type: Appointment.Type,
    @Serializable(DateTimeRestModelSerializer::class) val time: DateTimeRestModel,
    @Serializable(DateTimeRestModelSerializer::class) val duration: DateTimeRestModel
)

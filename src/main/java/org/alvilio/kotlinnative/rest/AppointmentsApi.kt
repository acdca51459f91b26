/*
 * Remote API fetching the next appointment, which may be null.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.AppointmentRestModel

interface AppointmentsApi {
    suspend fun getNextAppointment(): AppointmentRestModel?
}

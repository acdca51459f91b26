package org.alvilio.kotlinnative.rest.clients

import io.ktor.http.HttpStatusCode
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.AppointmentRestModel
import org.alvilio.kotlinnative.rest.AppointmentsApi

/**
 * REST client for the appointments of the logged in participant
 */
class AppointmentsRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), AppointmentsApi {

    override fun getApiSubPath(): String = "/appointments"

    /**
     * Returns the next appointment or null if there is none (204 No Content)
     */
    override suspend fun getNextAppointment(): AppointmentRestModel? {
        val response = client.execute(getHttpRequestBuilderWithAuth("/next"))
        if (response.status == HttpStatusCode.NoContent) {
            return null
        }
        return client.receive(response)
    }
}

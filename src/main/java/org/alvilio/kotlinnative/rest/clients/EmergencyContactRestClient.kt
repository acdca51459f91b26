/*
 * Reads, creates, updates and deletes the participant's emergency contacts through authorized
 * calls. The read is incremental: it sends the last update time and returns the contacts together
 * with a time taken from the response. The caller can pass that time back as the next
 * lastUpdateDateTime.
 */
package org.alvilio.kotlinnative.rest.clients

import com.soywiz.klock.DateTime
import io.ktor.client.request.parameter
import io.ktor.http.HttpHeaders
import io.ktor.http.fromHttpToGmtDate
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.EmergencyContactRestModel
import org.alvilio.kotlinnative.rest.EmergencyContactApi
import org.alvilio.kotlinnative.rest.GetEmergencyContactsResult

/**
 * REST client for the emergency contacts of the logged in participant
 */
class EmergencyContactRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), EmergencyContactApi {

    /**
     * Resource path. Update and delete append the contact uuid to it.
     */
    override fun getApiSubPath(): String = "/emergency-contacts"

    /**
     * Returns the emergency contacts changed since [lastUpdateDateTime] (all if null) together with the
     * Last-Modified time of the response
     */
    override suspend fun getEmergencyContacts(lastUpdateDateTime: DateTime?): GetEmergencyContactsResult {
        val builder = getHttpRequestBuilderWithAuth("").apply {
            // ktor's parameter skips null values, so without a last update time no "since" is
            // sent. Otherwise the time is sent as unix milliseconds.
            parameter("since", lastUpdateDateTime?.unixMillisLong)
        }
        // The raw response is executed first so that its headers and request time can be read next
        // to the body.
        val response = client.execute(builder)
        val emergencyContacts = client.receiveList(response, EmergencyContactRestModel.serializer())
        // The Last-Modified header is parsed as an HTTP GMT date. If the header is absent, the
        // time of the request is used instead.
        val lastModified = response.headers[HttpHeaders.LastModified]?.fromHttpToGmtDate()?.timestamp
            ?: response.requestTime.timestamp
        // The millisecond timestamp is turned back into a DateTime for the result.
        return GetEmergencyContactsResult(emergencyContacts, DateTime.fromUnix(lastModified))
    }

    override suspend fun createEmergencyContact(emergencyContactRestModel: EmergencyContactRestModel): EmergencyContactRestModel {
        // The server's returned contact is decoded and passed back to the caller.
        return client.post(getHttpRequestBuilderWithAuth(""), emergencyContactRestModel)
    }

    override suspend fun updateEmergencyContact(emergencyContactRestModel: EmergencyContactRestModel): EmergencyContactRestModel {
        // The contact's own uuid selects the path, and the full model is the PUT body.
        return client.put(getHttpRequestBuilderWithAuth("/${emergencyContactRestModel.uuid}"), emergencyContactRestModel)
    }

    override suspend fun deleteEmergencyContact(emergencyContactUuid: String) {
        // The Unit type argument means no response body is decoded.
        client.delete<Unit>(getHttpRequestBuilderWithAuth("/$emergencyContactUuid"))
    }
}

/*
 * Creates a session from credentials, deletes a session and sets the push token of the current
 * session. Only session creation uses the builder without authorization.
 */
package org.alvilio.kotlinnative.rest.clients

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.SessionRestModel
import org.alvilio.kotlinnative.rest.SessionsApi

/**
 * REST client for the sessions (login, logout, push token)
 */
class SessionsRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), SessionsApi {

    /**
     * Resource path for session calls.
     */
    override fun getApiSubPath(): String = "/sessions"

    /**
     * Logs in (no authorization required)
     */
    override suspend fun createSession(
        username: String,
        password: String
    ): SessionRestModel {
        // The login body is a plain JSON object with username and password.
        val body = buildJsonObject {
            put("username", username)
            put("password", password)
        }
        // Uses the unauthenticated builder, and the created session is decoded from the reply.
        return client.post(getHttpRequestBuilder(""), body)
    }

    override suspend fun removeSession(sessionUuid: String) {
        // The session uuid selects what to delete. No body is decoded.
        client.delete<Unit>(getHttpRequestBuilderWithAuth("/$sessionUuid"))
    }

    override suspend fun updatePushTokenOfCurrentSession(token: String) {
        val body = buildJsonObject {
            put("pushToken", token)
        }
        // The path names "current" instead of a session uuid. The token is sent as a JSON field.
        client.put<Unit>(getHttpRequestBuilderWithAuth("/current/push-token"), body)
    }
}

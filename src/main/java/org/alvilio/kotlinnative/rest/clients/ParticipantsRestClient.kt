/*
 * Reads the logged-in participant, either decoded or as the raw response, and changes the profile
 * and the password. Each call is authorized. The two writes send small JSON objects built on the
 * spot instead of a model class.
 */
package org.alvilio.kotlinnative.rest.clients

import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.ParticipantRestModel
import org.alvilio.kotlinnative.rest.ParticipantsApi

/**
 * REST client for the participant (the logged in user)
 */
class ParticipantsRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), ParticipantsApi {

    override fun getApiSubPath(): String = "/participants"

    override suspend fun getSelf(): ParticipantRestModel {
        // Decodes the "/self" response directly into the participant model.
        return client.get(getHttpRequestBuilderWithAuth("/self"))
    }

    /**
     * Returns the response of [getSelf]: the caller reads the participant and the response time from it
     */
    override suspend fun getSelfAsHttpResponse(): HttpResponse {
        // Hits the same "/self" path as getSelf but skips decoding, which leaves headers and
        // timing available to the caller.
        return client.execute(getHttpRequestBuilderWithAuth("/self"))
    }

    override suspend fun updateProfile(
        participantUuid: String,
        username: String,
        avatar: String
    ): ParticipantRestModel {
        // A JSON body with just two string fields, username and avatar.
        val body = buildJsonObject {
            put("username", username)
            put("avatar", avatar)
        }
        // The participant uuid goes into the path, and the updated participant is decoded from the
        // reply.
        return client.put(getHttpRequestBuilderWithAuth("/$participantUuid/profile"), body)
    }

    override suspend fun changePassword(
        userUuid: String,
        currentPassword: String,
        newPassword: String
    ) {
        // Both passwords go only in the request body, never in the path or query.
        val body = buildJsonObject {
            put("currentPassword", currentPassword)
            put("newPassword", newPassword)
        }
        // Unit means no response body is decoded.
        client.put<Unit>(getHttpRequestBuilderWithAuth("/$userUuid/password"), body)
    }
}

/*
 * Declares suspending calls for the current participant: fetching it either parsed or as a raw
 * Ktor response, updating its username and avatar, and changing a password.
 */
package org.alvilio.kotlinnative.rest

import io.ktor.client.statement.HttpResponse
import org.alvilio.kotlinnative.model.rest.ParticipantRestModel

interface ParticipantsApi {
    suspend fun getSelf(): ParticipantRestModel

    /**
     * Returns the unparsed HttpResponse, so the caller handles status and body itself.
     */
    suspend fun getSelfAsHttpResponse(): HttpResponse

    suspend fun updateProfile(
        participantUuid: String,
        username: String,
        avatar: String
    ): ParticipantRestModel

    suspend fun changePassword(
        userUuid: String,
        currentPassword: String,
        newPassword: String
    )
}

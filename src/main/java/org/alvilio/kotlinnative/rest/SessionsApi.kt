/*
 * Declares suspending calls to create a session from a username and password, remove a session by
 * UUID and set the current session's push token.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.SessionRestModel

interface SessionsApi {
    suspend fun createSession(
        username: String,
        password: String
    ): SessionRestModel

    suspend fun removeSession(sessionUuid: String)

    suspend fun updatePushTokenOfCurrentSession(token: String)
}

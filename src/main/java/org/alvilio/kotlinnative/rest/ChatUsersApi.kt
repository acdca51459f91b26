/*
 * Remote lookup of chat user details for a list of user UUIDs.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.ChatUserRestModel

interface ChatUsersApi {
    suspend fun getChatUsers(userUuids: List<String>): List<ChatUserRestModel>
}

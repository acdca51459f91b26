/*
 * Serializable chat-user model built from a database ChatUser, with the avatar field written and
 * read under the key avatarId.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.ChatUser

@Serializable
data class ChatUserRestModel(
    val uuid: String,
    val name: String,
    @SerialName("avatarId")
    val avatar: String,
    val type: ChatUser.Type
) {
    /**
     * Passes the ChatUser fields in the primary constructor's order (uuid, name, avatar, type), so
     * reordering either side would swap same-typed string fields.
     */
    constructor(chatUser: ChatUser) : this(chatUser.uuid, chatUser.name, chatUser.avatar, chatUser.type)
}

/*
 * Serializable chat message record whose sendTime is encoded through DateTimeRestModel's own
 * custom serializer.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable

@Serializable
data class ConversationMessageRestModel(
    val uuid: String,
    val text: String,
    val sendTime: DateTimeRestModel,
    val senderUuid: String,
    val minutes: Int
)
{
    companion object
}

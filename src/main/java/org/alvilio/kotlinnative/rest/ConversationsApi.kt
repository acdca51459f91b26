/*
 * Remote API for conversation messages: post a message to a conversation, or fetch its messages,
 * optionally passing the UUID of the last known message.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.ConversationMessageRestModel

interface ConversationsApi {
    suspend fun addMessageToConversation(
        conversationUuid: String, conversationMessageRestModel: ConversationMessageRestModel
    )

    suspend fun getMessagesOfConversation(
        conversationUuid: String, lastConversationMessageUuid: String?
    ): List<ConversationMessageRestModel>
}

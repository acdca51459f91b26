package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.model.database.ConversationMessage

interface ConversationMessageDao {
    fun getLatestMessage(): ConversationMessage?
    fun getNumberOfUnreadMessages(conversationUuid: String): Int
    /**
     * Returns the conversation message stored in the database with the provided uuid.
     *
     * The returned object can be null.
     */
    fun getConversationMessageByUuid(uuid: String): ConversationMessage?
    fun getMessages(): List<ConversationMessage>
    fun insertConversationMessages(conversationMessages: List<ConversationMessage>)
}

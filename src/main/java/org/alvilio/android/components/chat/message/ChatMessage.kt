/*
 * Holds one chat message: when it was sent, who sent it, and its content, which can be any
 * ChatMessageContent subtype.
 */
package org.alvilio.android.components.chat.message

import com.soywiz.klock.DateTime
import org.alvilio.android.components.chat.message.content.ChatMessageContent
import org.alvilio.android.components.chat.message.content.ChatMessageTextContent
import org.alvilio.kotlinnative.model.database.ConversationMessage

data class ChatMessage(
    var sendTime: DateTime,
    var content: ChatMessageContent,
    var senderUuid: String
) {

    /**
     * Builds a message from a stored ConversationMessage, always wrapping its text as text
     * content.
     */
    constructor(conversationMessage: ConversationMessage): this(
        conversationMessage.sendTime,
        ChatMessageTextContent(conversationMessage.text),
        conversationMessage.senderUuid
    )

}

/*
 * Chat content holding the message text, which can be changed after creation.
 */
package org.alvilio.android.components.chat.message.content

class ChatMessageTextContent(var text: String): ChatMessageContent()

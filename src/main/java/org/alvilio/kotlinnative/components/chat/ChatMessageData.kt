package org.alvilio.kotlinnative.components.chat

/**
 * Data model for a single chat message
 */
data class ChatMessageData(
    val dateSeparator: String?,
    val dateTime: String,
    val text: String,
    val senderIsLoggedInUser: Boolean
)

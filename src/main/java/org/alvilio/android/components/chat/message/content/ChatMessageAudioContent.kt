/*
 * Chat content that refers to an audio item by resource id.
 */
package org.alvilio.android.components.chat.message.content

class ChatMessageAudioContent(val resourceId: Int): ChatMessageContent()

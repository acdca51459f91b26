/*
 * Chat content that refers to an image by resource id.
 */
package org.alvilio.android.components.chat.message.content

class ChatMessageImageContent(val resourceId: Int): ChatMessageContent()

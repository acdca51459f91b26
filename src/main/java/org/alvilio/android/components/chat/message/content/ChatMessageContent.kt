/*
 * Open base type that the text, image and audio content kinds extend.
 */
package org.alvilio.android.components.chat.message.content

open class ChatMessageContent

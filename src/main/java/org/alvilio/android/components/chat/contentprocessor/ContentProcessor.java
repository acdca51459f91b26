/*
 * Base for processors that act on a chat message content object, using a Context that a subclass
 * sets before process is called.
 */
package org.alvilio.android.components.chat.contentprocessor;

import android.content.Context;

import org.alvilio.android.components.chat.message.content.ChatMessageContent;

public abstract class ContentProcessor {

    protected Context context;

    public abstract void process(ChatMessageContent content);

}

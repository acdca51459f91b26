/*
 * Handles text message content. process accepts only ChatMessageTextContent and rejects every
 * other type, and getUsernamePlaceholder reads the username placeholder string from resources.
 */
package org.alvilio.android.components.chat.contentprocessor;

import org.alvilio.android.R;
import org.alvilio.android.components.chat.message.content.ChatMessageContent;
import org.alvilio.android.components.chat.message.content.ChatMessageTextContent;

public class UsernameTextProcessor extends ContentProcessor {

    @Override
    public void process(ChatMessageContent content) {
        // Any other content subclass raises IllegalStateException naming its simple class name; a
        // null content fails with NullPointerException at getClass.
        if (!(content instanceof ChatMessageTextContent))
            throw new IllegalStateException("Invalid class type " + content.getClass().getSimpleName());


    }

    protected String getUsernamePlaceholder() {
        // Needs context to be set, which UsernameTextProcessor_ does in its constructor.
        return context.getString(R.string.chat_user_name_placeholder);
    }
}

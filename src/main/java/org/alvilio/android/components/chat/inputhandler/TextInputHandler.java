/*
 * Base for chat text input handlers: subclasses react to a sent message, and processMessage
 * returns the input unchanged by default but is allowed to return null.
 */
package org.alvilio.android.components.chat.inputhandler;

import android.content.Context;

import androidx.annotation.Nullable;

public abstract class TextInputHandler {

    protected Context context;

    public abstract void onMessageSend(String data);

    public @Nullable String processMessage(String data) {
        return data;
    }
}

/*
 * Forwards each sent message string to the single registered Callback.
 */
package org.alvilio.android.components.chat.inputhandler;

public class UsernameTextInputHandler extends TextInputHandler {

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onMessageSend(String data) {
        // setCallback must be called first; with no callback set, this throws
        // NullPointerException.
        callback.onUsernameInputHandlerMessageSend(data);
    }

    public interface Callback {
        void onUsernameInputHandlerMessageSend(String data);
    }

}

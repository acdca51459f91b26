/*
 * Creates UsernameTextInputHandler objects bound to a Context. Every getInstance_ call returns a
 * new object, whose constructor copies the context into the inherited field via init_; rebind
 * replaces it the same way.
 */
package org.alvilio.android.components.chat.inputhandler;

import android.content.Context;

public final class UsernameTextInputHandler_
    extends UsernameTextInputHandler
{


    private Context context_;

    private UsernameTextInputHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static org.alvilio.android.components.chat.inputhandler.UsernameTextInputHandler_ getInstance_(Context context) {
        return new org.alvilio.android.components.chat.inputhandler.UsernameTextInputHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Updates the private copy and then the inherited context field, so the handler uses the new
     * Context from then on.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Creates UsernameTextProcessor objects bound to a Context. Each getInstance_ call returns a new
 * object, whose constructor copies the context into the inherited field through init_; rebind
 * swaps in another Context the same way.
 */
package org.alvilio.android.components.chat.contentprocessor;

import android.content.Context;

public final class UsernameTextProcessor_
    extends UsernameTextProcessor
{


    private Context context_;

    private UsernameTextProcessor_(Context context) {
        context_ = context;
        init_();
    }

    public static org.alvilio.android.components.chat.contentprocessor.UsernameTextProcessor_ getInstance_(Context context) {
        return new org.alvilio.android.components.chat.contentprocessor.UsernameTextProcessor_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Updates both the private copy and the inherited field, so getUsernamePlaceholder then reads
     * from the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Provides one shared ColorFinderImpl for the whole process. getInstance_ builds it on the first
 * call, keeps the application context, and copies that context into the inherited context field
 * through init_. Later calls return the same object and ignore their argument.
 */
package org.alvilio.android.components.chat.colorfinder;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ColorFinderImpl_
    extends ColorFinderImpl
{

    private static org.alvilio.android.components.chat.colorfinder.ColorFinderImpl_ instance_;

    private Context context_;

    private ColorFinderImpl_(Context context) {
        context_ = context;
    }

    public static org.alvilio.android.components.chat.colorfinder.ColorFinderImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current notifier during construction and then restores it, so anything
            // created here cannot register with another view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so the stored context is
            // tied to the app and not to whichever Activity called first.
            instance_ = new org.alvilio.android.components.chat.colorfinder.ColorFinderImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}

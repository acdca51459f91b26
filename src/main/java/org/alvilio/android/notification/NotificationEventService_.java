/*
 * Subclass of NotificationEventService whose static intent method returns a builder for Intents
 * that target this subclass, so callers start the service through it.
 */
package org.alvilio.android.notification;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class NotificationEventService_ extends NotificationEventService {


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            // Passing NotificationEventService_.class makes every built Intent name this subclass
            // as its component.
            super(context, NotificationEventService_.class);
        }

    }

}

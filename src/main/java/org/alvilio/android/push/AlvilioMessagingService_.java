/*
 * Subclass of AlvilioMessagingService that moves the push token update off the calling thread and
 * offers an intent builder aimed at this subclass.
 */
package org.alvilio.android.push;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class AlvilioMessagingService_ extends AlvilioMessagingService {


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void updatePushTokenOfCurrentSession$app_phoenixRelease(final String token) {
        // The parent's update runs as a BackgroundExecutor task, so this override returns at once.
        // Any Throwable from the parent is handed to the default uncaught exception handler of the
        // executing thread instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AlvilioMessagingService_.super.updatePushTokenOfCurrentSession$app_phoenixRelease(token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AlvilioMessagingService_.class);
        }

    }

}

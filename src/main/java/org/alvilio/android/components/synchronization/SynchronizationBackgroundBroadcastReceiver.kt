/*
 * Posts a user notification for the outcome of a synchronization run when the ordered FINISH or
 * FAIL broadcast reaches it, which happens only if no higher-priority receiver aborted it first.
 * The NotificationFactory is taken lazily from the service locator on first use.
 */
package org.alvilio.android.components.synchronization

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.notifications.NotificationFactory

class SynchronizationBackgroundBroadcastReceiver : BroadcastReceiver(), ServiceLocatorAware {

    private val notificationFactory: NotificationFactory by lazy { serviceLocator.getValue(NotificationFactory::class) }

    override fun onReceive(context: Context, intent: Intent) {

        // Also ends the ordered broadcast here for any receivers with lower priority.
        abortBroadcast()

        if (intent.action == SynchronizationService.Action.FINISH) {
            // Synchronization finished
            notificationFactory.showSynchronizationFinishedNotification()

        } else if (intent.action == SynchronizationService.Action.FAIL) {
            // Synchronization failed
            notificationFactory.showSynchronizationFailedNotification()

        } else {
            // Any other action is treated as a programming error rather than ignored.
            throw IllegalStateException("unknown intent action ${intent.action}")
        }
    }
}

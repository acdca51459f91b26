/*
 * Receives notification click and dismiss intents, decodes the notification data carried in them,
 * and hands it to NotificationEventManager. As an IntentService, it handles queued intents one at
 * a time on a worker thread. Both dependencies come from the service locator and are resolved on
 * first use.
 */
package org.alvilio.android.notification

import android.app.IntentService
import android.content.Intent
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.notifications.data.serializer.NotificationDataSerializer
import org.alvilio.kotlinnative.notifications.events.NotificationEventManager
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Service class for handling notification events.
 *
 * Delegates the click and dismiss events to the notification event manager.
 *
 * @see NotificationEventManager
 *
 * @constructor Creates a new NotificationEventService
 */
open class NotificationEventService : IntentService(NotificationEventService::class.java.simpleName), ServiceLocatorAware {

    private val notificationDataSerializer: NotificationDataSerializer by serviceLocator.get()
    private val notificationEventManager: NotificationEventManager by serviceLocator.get()

    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            val action = it.action
            // Only these two exact action strings are handled; a null intent or any other action
            // is ignored.
            if (action == "org.alvilio.android.notification.NOTIFICATION_CLICK" || action == "org.alvilio.android.notification.NOTIFICATION_DISMISS") {
                // The !! makes a missing extra or a failed deserialization throw
                // NullPointerException instead of reaching the manager.
                val extraData = it.getStringExtra("EXTRA_NOTIFICATION_DATA")!!
                val notificationData = notificationDataSerializer.deserializeNotificationData(extraData)!!

                // The action already equals one of the two strings, so exactly one branch matches.
                // For example, NOTIFICATION_DISMISS fails the click prefix and reaches the dismiss
                // branch.
                when {
                    action?.startsWith("org.alvilio.android.notification.NOTIFICATION_CLICK") == true -> {
                        notificationEventManager.onNotificationClicked(notificationData)
                    }
                    action?.startsWith("org.alvilio.android.notification.NOTIFICATION_DISMISS") == true -> {
                        notificationEventManager.onNotificationDismissed(notificationData)
                    }
                }
            }
        }
    }
}

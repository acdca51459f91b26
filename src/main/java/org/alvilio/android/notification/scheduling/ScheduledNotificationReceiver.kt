/*
 * Turns a scheduled-notification broadcast into a shown notification. onReceive checks the intent
 * action, reads the serialized data from the extra, deserializes it with a serializer from the
 * service locator, and passes it to the handler registered under the data's key. The serializer
 * and handlers are built lazily on first use, so broadcasts with another action never cause a
 * lookup.
 */
package org.alvilio.android.notification.scheduling

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import org.alvilio.android.notification.scheduling.handler.FavoriteTaskReminderScheduledNotificationHandler
import org.alvilio.android.notification.scheduling.handler.QuestionnaireScheduledNotificationHandler
import org.alvilio.android.notification.scheduling.handler.ReminderScheduledNotificationHandler
import org.alvilio.android.notification.scheduling.handler.ScheduledNotificationHandler
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.notifications.data.NotificationData
import org.alvilio.kotlinnative.notifications.data.serializer.NotificationDataSerializer
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Acts as the [BroadcastReceiver] for the notifications and selects the correct implementing [ScheduledNotificationHandler] to show the notification.
 */
open class ScheduledNotificationReceiver : BroadcastReceiver(), ServiceLocatorAware, CoroutineAware {

    private val notificationDataSerializer: NotificationDataSerializer by lazy { serviceLocator.getValue(NotificationDataSerializer::class) }

    /**
     * Keys must equal the key carried by each NotificationData type; a key missing here makes
     * getValue in getHandler throw NoSuchElementException.
     */
    private val handlerMap by lazy { mapOf<String, ScheduledNotificationHandler<*>>(
        "NOTIFICATION_KEY_REMINDER" to ReminderScheduledNotificationHandler(serviceLocator),
        "NOTIFICATION_KEY_QUESTIONNAIRE" to QuestionnaireScheduledNotificationHandler(serviceLocator),
        "NOTIFICATION_KEY_FAVORITE_TASK_REMINDER" to FavoriteTaskReminderScheduledNotificationHandler(
            serviceLocator
        )
    ) }

    /**
     * The cast is unchecked: the map only guarantees a handler for the key, so each handler's data
     * type must match the data carrying that key, or onShowNotification fails at runtime with a
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <NotificationDataType : NotificationData> getHandler(
        notificationData: NotificationDataType
    ) = handlerMap.getValue(notificationData.key) as ScheduledNotificationHandler<NotificationDataType>

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ScheduledNotificationIntentConstants.ACTION_SCHEDULED_NOTIFICATION) {
            // A missing extra or a null deserialization result throws NullPointerException at
            // these non-null assertions.
            val notificationDataString =
                intent.getStringExtra(ScheduledNotificationIntentConstants.EXTRA_SCHEDULED_NOTIFICATION_DATA)!!
            val notificationData =
                notificationDataSerializer.deserializeNotificationData(notificationDataString)!!
            getHandler(notificationData).onShowNotification(notificationData)
        }
    }

}

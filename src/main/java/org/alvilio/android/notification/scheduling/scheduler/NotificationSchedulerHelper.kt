/*
 * Builds the PendingIntent that broadcasts a scheduled notification to
 * ScheduledNotificationReceiver_, attaching the serialized notification data when there is any.
 */
package org.alvilio.android.notification.scheduling.scheduler

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import org.alvilio.android.notification.scheduling.ScheduledNotificationReceiver_
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.notifications.data.NotificationData
import org.alvilio.kotlinnative.notifications.data.serializer.NotificationDataSerializer
import org.alvilio.kotlinnative.di.servicelocator.get

object NotificationSchedulerHelper: ServiceLocatorAware {
    private val appConfig: AppConfig by serviceLocator.get()
    private val notificationDataSerializer: NotificationDataSerializer by serviceLocator.get()

    fun <NotificationDataType: NotificationData> getScheduledNotificationPendingIntent(
        context: Context,
        notificationData: NotificationDataType?,
        requestCode: Int
    ): PendingIntent {
        val alarmIntent = Intent(
            context,
            ScheduledNotificationReceiver_::class.java
        ).apply {
            // Setting the package limits the broadcast to the configured application id.
            `package` = appConfig.applicationId
            action = "org.alvilio.android.notification.SCHEDULED_NOTIFICATION"
            // With null data the intent has no extra but still matches earlier intents with the
            // same request code, because extras are not compared when matching.
            if(notificationData != null) {
                putExtra("EXTRA_SCHEDULED_NOTIFICATION_DATA", notificationDataSerializer.serializeNotificationData(notificationData))
            }
        }

        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with this request code and an
        // equal intent, so the newest payload replaces the old one.
        return PendingIntent.getBroadcast(
            context, requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT
        )
    }
}

/*
 * Shows a favorite-task reminder when a scheduled broadcast for it arrives. The receiver routes
 * data with the favorite-task key here, and onShowNotification passes it to the notification
 * factory only while isUserAuthorized holds; otherwise the notification is dropped.
 */
package org.alvilio.android.notification.scheduling.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.notifications.data.FavoriteTaskReminderNotificationData
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Implements the [ScheduledNotificationHandler] to show the [FavoriteTaskReminderNotificationData]-notifications.
 */
internal class FavoriteTaskReminderScheduledNotificationHandler(
    serviceLocator: ServiceLocator
) : AbstractScheduledNotificationHandler<FavoriteTaskReminderNotificationData>(serviceLocator) {

    private val notificationFactory: NotificationFactory by serviceLocator.get()

    override fun onShowNotification(notificationData: FavoriteTaskReminderNotificationData) {
        // Checked at delivery time inside the broadcast, not when the notification was scheduled.
        if (isUserAuthorized) {
            notificationFactory.showFavoriteTaskReminderNotification(notificationData)
        }
    }
}

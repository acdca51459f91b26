package org.alvilio.android.notification.scheduling.handler

import org.alvilio.kotlinnative.notifications.data.NotificationData

/**
 * Interface to implement different handler to handle different types of notifications ([NotificationData]).
 */
interface ScheduledNotificationHandler<NotificationDataType : NotificationData> {

    /**
     * To implement method to show the given notification.
     *
     * @param notificationData The [NotificationData] to use for the notification.
     */
    fun onShowNotification(notificationData: NotificationDataType)

}

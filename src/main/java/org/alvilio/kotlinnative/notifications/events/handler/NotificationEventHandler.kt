package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.notifications.data.NotificationData

/**
 * Implementations of this interface can be used to react on events regarding notifications.
 */
interface NotificationEventHandler<NotificationDataType : NotificationData> {

    fun onNotificationShown(notificationData: NotificationDataType)

    fun onNotificationClicked(notificationData: NotificationDataType)

    fun onNotificationDismissed(notificationData: NotificationDataType)
}

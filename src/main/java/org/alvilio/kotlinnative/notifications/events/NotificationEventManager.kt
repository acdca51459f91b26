/*
 * Contract for reacting to a notification's lifecycle (shown, clicked and dismissed), each
 * callback receiving notification data of any subtype.
 */
package org.alvilio.kotlinnative.notifications.events

import org.alvilio.kotlinnative.notifications.data.NotificationData

interface NotificationEventManager {
    fun <NotificationDataType: NotificationData> onNotificationShown(notificationData: NotificationDataType)
    fun <NotificationDataType: NotificationData> onNotificationClicked(notificationData: NotificationDataType)
    fun <NotificationDataType: NotificationData> onNotificationDismissed(notificationData: NotificationDataType)
}

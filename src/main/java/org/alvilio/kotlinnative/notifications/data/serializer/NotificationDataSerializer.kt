/*
 * Contract for turning notification data into a single string and back again.
 */
package org.alvilio.kotlinnative.notifications.data.serializer

import org.alvilio.kotlinnative.notifications.data.NotificationData

interface NotificationDataSerializer {
    fun serializeNotificationData(notificationData: NotificationData): String
    fun deserializeNotificationData(data: String): NotificationData?
}

/*
 * A NotificationData with no payload, built with a fixed key.
 */
package org.alvilio.kotlinnative.notifications.data

class AccessEndingNotificationData :
    NotificationData(
        "NOTIFICATION_KEY_ACCESS_ENDING"
    )

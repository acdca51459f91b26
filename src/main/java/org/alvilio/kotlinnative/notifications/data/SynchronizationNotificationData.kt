/*
 * A NotificationData with no payload fields, where every instance reports the same literal key.
 */
package org.alvilio.kotlinnative.notifications.data

class SynchronizationNotificationData :
    NotificationData(
        "NOTIFICATION_KEY_SYNCHRONIZATION"
    )

/*
 * A NotificationData without content, where every instance reports the same literal key.
 */
package org.alvilio.kotlinnative.notifications.data

class SynchronizationFinishedNotificationData :
    NotificationData(
        "NOTIFICATION_KEY_SYNCHRONIZATION_FINISHED"
    )

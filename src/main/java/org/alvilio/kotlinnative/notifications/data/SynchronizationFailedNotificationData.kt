/*
 * A payload-free subclass whose only state is the constant key passed upward.
 */
package org.alvilio.kotlinnative.notifications.data

class SynchronizationFailedNotificationData :
    NotificationData(
        "NOTIFICATION_KEY_SYNCHRONIZATION_FAILED"
    )

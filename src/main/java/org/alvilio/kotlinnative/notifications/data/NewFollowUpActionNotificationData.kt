/*
 * Carries no payload, so only its constant key sets it apart from the other NotificationData
 * subclasses.
 */
package org.alvilio.kotlinnative.notifications.data

class NewFollowUpActionNotificationData :
    NotificationData(
        "NOTIFICATION_KEY_NEW_FOLLOW_UP_ACTION"
    )

package org.alvilio.kotlinnative.notifications.data

class NewFollowUpActionNotificationData :
    NotificationData(
        "NOTIFICATION_KEY_NEW_CONVERSATION_MESSAGES"
    )

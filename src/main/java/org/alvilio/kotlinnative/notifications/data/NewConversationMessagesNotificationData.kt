/*
 * A NotificationData without payload, where every instance carries the same constant key.
 */
package org.alvilio.kotlinnative.notifications.data

class NewConversationMessagesNotificationData :
    NotificationData(
        "NOTIFICATION_KEY_NEW_CONVERSATION_MESSAGES"
    )

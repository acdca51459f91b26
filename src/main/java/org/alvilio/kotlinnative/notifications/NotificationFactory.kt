/*
 * Declares the operations callers use to show each kind of app notification, plus a single
 * dismissal. Three show methods take data objects from the caller, one takes a warning message,
 * one takes an untyped service object, and the rest take no arguments.
 */
package org.alvilio.kotlinnative.notifications

import org.alvilio.kotlinnative.notifications.data.FavoriteTaskReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.QuestionnaireNotificationData
import org.alvilio.kotlinnative.notifications.data.ReminderNotificationData

interface NotificationFactory {
    /**
     * The service is typed Any; AbstractNotificationFactory passes it unchanged to its
     * synchronization hook.
     */
    fun showSynchronizationNotification(service: Any)

    fun showSynchronizationFinishedNotification()

    fun showSynchronizationFailedNotification()

    fun showAccessEndingNotification(warningMessage: String)

    fun showReminderNotification(notificationData: ReminderNotificationData)

    fun showQuestionnaireNotification(notificationData: QuestionnaireNotificationData)

    fun showFavoriteTaskReminderNotification(notificationData: FavoriteTaskReminderNotificationData)

    fun showNewConversationMessagesNotification()

    fun showNewFollowUpActionNotification()

    /**
     * Only new-conversation notifications can be dismissed through this interface.
     */
    fun dismissNewConversationMessagesNotification()
}

/*
 * Routes notification lifecycle events to a handler chosen by the data's key. All handlers are
 * created once, when the manager is built, each given the same service locator, and kept in a map
 * keyed by notification key. Each public method looks up the handler and forwards the same data to
 * its matching callback.
 */
package org.alvilio.kotlinnative.notifications.events

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.NotificationData
import org.alvilio.kotlinnative.notifications.events.handler.AccessEndingNotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.FavoriteTaskReminderNotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.NewConversationMessagesNotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.NewFollowUpActionNotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.NotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.QuestionnaireNotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.ReminderNotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.SynchronizationFailedNotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.SynchronizationFinishedNotificationEventHandler
import org.alvilio.kotlinnative.notifications.events.handler.SynchronizationNotificationEventHandler

class NotificationEventManagerImpl(serviceLocator: ServiceLocator) : NotificationEventManager {

    /**
     * Nine keys, one handler each; data whose key is absent here cannot be dispatched.
     */
    private val handlerMap: Map<String, NotificationEventHandler<*>> = mapOf(
        "NOTIFICATION_KEY_SYNCHRONIZATION" to SynchronizationNotificationEventHandler(serviceLocator),
        "NOTIFICATION_KEY_SYNCHRONIZATION_FINISHED" to SynchronizationFinishedNotificationEventHandler(serviceLocator),
        "NOTIFICATION_KEY_SYNCHRONIZATION_FAILED" to SynchronizationFailedNotificationEventHandler(serviceLocator),
        "NOTIFICATION_KEY_ACCESS_ENDING" to AccessEndingNotificationEventHandler(serviceLocator),
        "NOTIFICATION_KEY_REMINDER" to ReminderNotificationEventHandler(serviceLocator),
        "NOTIFICATION_KEY_QUESTIONNAIRE" to QuestionnaireNotificationEventHandler(serviceLocator),
        "NOTIFICATION_KEY_FAVORITE_TASK_REMINDER" to FavoriteTaskReminderNotificationEventHandler(serviceLocator),
        "NOTIFICATION_KEY_NEW_CONVERSATION_MESSAGES" to NewConversationMessagesNotificationEventHandler(serviceLocator),
        "NOTIFICATION_KEY_NEW_FOLLOW_UP_ACTION" to NewFollowUpActionNotificationEventHandler(serviceLocator)
    )

    /**
     * Type erasure keeps this cast from being checked at runtime; it relies on every key being
     * paired with the handler for that key's data type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun<NotificationDataType: NotificationData> getHandler(notificationData: NotificationDataType): NotificationEventHandler<NotificationDataType> {
        // getValue throws NoSuchElementException for a key absent from the map instead of
        // returning null.
        return handlerMap.getValue(notificationData.key) as NotificationEventHandler<NotificationDataType>
    }

    /**
     * Shown, clicked and dismissed all follow the same lookup-then-forward path and return nothing
     * from the handler.
     */
    override fun <NotificationDataType : NotificationData> onNotificationShown(notificationData: NotificationDataType) {
        getHandler(notificationData).onNotificationShown(notificationData)
    }

    override fun <NotificationDataType : NotificationData> onNotificationClicked(notificationData: NotificationDataType) {
        getHandler(notificationData).onNotificationClicked(notificationData)
    }

    /**
     * The manager keeps no state beyond the handler map, so these calls can come in any order.
     */
    override fun <NotificationDataType : NotificationData> onNotificationDismissed(notificationData: NotificationDataType) {
        getHandler(notificationData).onNotificationDismissed(notificationData)
    }
}

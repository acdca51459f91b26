/*
 * Records coach statistics for new conversation message notifications; a click also opens the
 * chat. No field of the notification data is read, so every notification of this type is handled
 * the same way.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.NewConversationMessagesNotificationData
import org.alvilio.kotlinnative.statistics.logger.CoachStatisticEventLogger

/**
 * This event handler reacts on new chat messages notifications.
 */
class NewConversationMessagesNotificationEventHandler(
    serviceLocator: ServiceLocator
) : AbstractNotificationEventHandler<NewConversationMessagesNotificationData>(serviceLocator) {

    /**
     * Created through the coach factory method and tagged NewChatMessagesNotification, so these
     * events are grouped apart from the core notification statistics.
     */
    private val newConversationMessagesNotificationStatisticEventLogger =
        statisticEventLoggerFactory.createCoachStatisticEventLogger(CoachStatisticEventLogger.Component.NewChatMessagesNotification)

    override fun onNotificationShown(notificationData: NewConversationMessagesNotificationData) {
        newConversationMessagesNotificationStatisticEventLogger.logNewChatMessageNotificationShown()
    }

    override fun onNotificationClicked(notificationData: NewConversationMessagesNotificationData) {
        newConversationMessagesNotificationStatisticEventLogger.logNewChatMessageNotificationClicked()
        // Called after the click is logged. It passes a null first argument with
        // methodCallFromOutsideApp set to true, and no conversation identifier, so the target does
        // not depend on which conversation raised the notification.
        componentNavigator.goToChat(
            null,
            methodCallFromOutsideApp = true
        )
    }

    override fun onNotificationDismissed(notificationData: NewConversationMessagesNotificationData) {
        newConversationMessagesNotificationStatisticEventLogger.logNewChatMessageNotificationDismissed()
    }

}

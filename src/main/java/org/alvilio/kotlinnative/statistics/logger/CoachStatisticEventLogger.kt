/*
 * Logs when new-chat-message notifications are shown, clicked and dismissed for the Coach module.
 * Each method hands one event and its initiator to the inherited log, together with the module and
 * the Component fixed at construction.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent.Initiator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class CoachStatisticEventLogger(serviceLocator: ServiceLocator, component: Component) :
    BaseStatisticEventLogger<CoachStatisticEventLogger.Component>(serviceLocator, StatisticModule.Coach, component) {

    enum class Component {
        ChatComponent,
        NewChatMessagesNotification
    }

    /**
     * Private, so callers can record these events only through the three log methods below.
     */
    private enum class Event {
        NewChatMessageNotificationShown,
        NewChatMessageNotificationClicked,
        NewChatMessageNotificationDismissed,
    }

    fun logNewChatMessageNotificationShown() {
        // Showing is logged as SYSTEM-initiated, while the click and dismiss methods use
        // PARTICIPANT.
        log(Event.NewChatMessageNotificationShown, Initiator.SYSTEM)
    }

    fun logNewChatMessageNotificationClicked() {
        log(Event.NewChatMessageNotificationClicked, Initiator.PARTICIPANT)
    }

    fun logNewChatMessageNotificationDismissed() {
        log(Event.NewChatMessageNotificationDismissed, Initiator.PARTICIPANT)
    }

}

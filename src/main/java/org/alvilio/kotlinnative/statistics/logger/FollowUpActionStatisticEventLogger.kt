/*
 * Logs when follow-up action notifications are shown, clicked and dismissed for the FollowUpAction
 * module, forwarding each private Event with its initiator to the inherited log.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent.Initiator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class FollowUpActionStatisticEventLogger(serviceLocator: ServiceLocator, component: Component) :
    BaseStatisticEventLogger<FollowUpActionStatisticEventLogger.Component>(
        serviceLocator, StatisticModule.FollowUpAction, component
    ) {

    /**
     * Two screens and the notification itself; each logger instance carries one of them into every
     * event it records.
     */
    enum class Component {
        FollowUpActionSelectionComponent,
        FollowUpActionComponent,
        FollowUpActionNotification,
    }

    private enum class Event {
        NewFollowUpActionNotificationShown,
        NewFollowUpActionNotificationClicked,
        NewFollowUpActionNotificationDismissed,
    }

    //  Event.NewFollowUpActionNotificationShown
    fun logFollowUpActionNotificationShown() {
        // The method names drop the New prefix, but the Event logged is the New-prefixed value.
        // Shown is logged as SYSTEM, while click and dismiss below are PARTICIPANT.
        log(Event.NewFollowUpActionNotificationShown, Initiator.SYSTEM)
    }

    //  Event.NewFollowUpActionNotificationClicked
    fun logFollowUpActionNotificationClicked() {
        log(Event.NewFollowUpActionNotificationClicked, Initiator.PARTICIPANT)
    }

    //  Event.NewFollowUpActionNotificationDismissed
    fun logFollowUpActionNotificationDismissed() {
        log(Event.NewFollowUpActionNotificationDismissed, Initiator.PARTICIPANT)
    }

}

/*
 * Records follow up action statistics for follow up action notification events; a click also opens
 * the follow up action selection. Every notification of this type is handled the same way, since
 * no data field is read.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.NewFollowUpActionNotificationData
import org.alvilio.kotlinnative.statistics.logger.FollowUpActionStatisticEventLogger

/**
 * This event handler reacts on follow up action notifications.
 */
class NewFollowUpActionNotificationEventHandler(
    serviceLocator: ServiceLocator
) : AbstractNotificationEventHandler<NewFollowUpActionNotificationData>(serviceLocator) {

    /**
     * Created once through the follow up action factory method and tagged with the
     * FollowUpActionNotification component.
     */
    private val newFollowUpActionNotificationStatisticEventLogger =
        statisticEventLoggerFactory.createFollowUpActionStatisticEventLogger(FollowUpActionStatisticEventLogger.Component.FollowUpActionNotification)

    override fun onNotificationShown(notificationData: NewFollowUpActionNotificationData) {
        newFollowUpActionNotificationStatisticEventLogger.logFollowUpActionNotificationShown()
    }

    override fun onNotificationClicked(notificationData: NewFollowUpActionNotificationData) {
        newFollowUpActionNotificationStatisticEventLogger.logFollowUpActionNotificationClicked()
        // Runs after the click is logged. It opens the selection screen, not a specific action,
        // because nothing from the notification data is passed on; the call uses a null first
        // argument and methodCallFromOutsideApp set to true.
        componentNavigator.goToFollowUpActionSelection(
            null,
            methodCallFromOutsideApp = true
        )
    }

    override fun onNotificationDismissed(notificationData: NewFollowUpActionNotificationData) {
        newFollowUpActionNotificationStatisticEventLogger.logFollowUpActionNotificationDismissed()
    }

}

/*
 * Records core statistics for each access ending notification event. A click also opens the app
 * without pointing to a particular screen.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.AccessEndingNotificationData
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class AccessEndingNotificationEventHandler(serviceLocator: ServiceLocator) :
    AbstractNotificationEventHandler<AccessEndingNotificationData>(serviceLocator) {

    /**
     * Built once per handler during construction, tagged with the AccessEndingNotification
     * component, and shared by all three event methods.
     */
    private val accessEndingNotificationStatisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.AccessEndingNotification)

    override fun onNotificationShown(notificationData: AccessEndingNotificationData) {
        accessEndingNotificationStatisticEventLogger.logAccessEndingNotificationShown()
    }

    override fun onNotificationClicked(notificationData: AccessEndingNotificationData) {
        accessEndingNotificationStatisticEventLogger.logAccessEndingNotificationClicked()
        // Runs after the click has been logged, so the click is counted even if opening the app
        // fails.
        componentNavigator.openApp()
    }

    override fun onNotificationDismissed(notificationData: AccessEndingNotificationData) {
        accessEndingNotificationStatisticEventLogger.logAccessEndingNotificationDismissed()
    }
}

/*
 * Records core statistics for finished synchronization notification events; a click also opens the
 * app. The notification data is passed to each method, but its fields are not used here.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.SynchronizationFinishedNotificationData
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class SynchronizationFinishedNotificationEventHandler(serviceLocator: ServiceLocator) :
    AbstractNotificationEventHandler<SynchronizationFinishedNotificationData>(serviceLocator) {

    /**
     * Tagged SynchronizationFinishedNotification, which keeps these counts apart from the failed
     * and plain synchronization notification events in the core logger.
     */
    private val synchronizationFinishedNotificationStatisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.SynchronizationFinishedNotification)

    override fun onNotificationShown(notificationData: SynchronizationFinishedNotificationData) {
        synchronizationFinishedNotificationStatisticEventLogger.logSynchronizationFinishedNotificationShown()
    }

    override fun onNotificationClicked(notificationData: SynchronizationFinishedNotificationData) {
        synchronizationFinishedNotificationStatisticEventLogger.logSynchronizationFinishedNotificationClicked()
        // Opens the app at no particular screen, after the click has been logged, so the click is
        // counted even if navigation fails.
        componentNavigator.openApp()
    }

    override fun onNotificationDismissed(notificationData: SynchronizationFinishedNotificationData) {
        synchronizationFinishedNotificationStatisticEventLogger.logSynchronizationFinishedNotificationDismissed()
    }

}

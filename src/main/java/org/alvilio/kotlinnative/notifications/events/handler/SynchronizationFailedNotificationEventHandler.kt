/*
 * Records core statistics for failed synchronization notification events; a click also opens the
 * app. No field of the notification data is read, and a dismissal only logs.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.SynchronizationFailedNotificationData
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class SynchronizationFailedNotificationEventHandler(serviceLocator: ServiceLocator) :
    AbstractNotificationEventHandler<SynchronizationFailedNotificationData>(serviceLocator) {

    /**
     * Created once per handler and tagged SynchronizationFailedNotification. Its events stay
     * separate from the finished and plain synchronization handlers, which use other components of
     * the same core logger.
     */
    private val synchronizationFailedNotificationStatisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.SynchronizationFailedNotification)

    override fun onNotificationShown(notificationData: SynchronizationFailedNotificationData) {
        synchronizationFailedNotificationStatisticEventLogger.logSynchronizationFailedNotificationShown()
    }

    override fun onNotificationClicked(notificationData: SynchronizationFailedNotificationData) {
        synchronizationFailedNotificationStatisticEventLogger.logSynchronizationFailedNotificationClicked()
        // Opens the app, not the synchronization screen that
        // SynchronizationNotificationEventHandler goes to. It runs after the click is logged.
        componentNavigator.openApp()
    }

    override fun onNotificationDismissed(notificationData: SynchronizationFailedNotificationData) {
        synchronizationFailedNotificationStatisticEventLogger.logSynchronizationFailedNotificationDismissed()
    }

}

/*
 * Records core statistics when a synchronization notification is shown or clicked; a click also
 * opens the synchronization screen. Unlike the other handlers here, a dismissal logs nothing.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.SynchronizationNotificationData
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class SynchronizationNotificationEventHandler(serviceLocator: ServiceLocator) :
    AbstractNotificationEventHandler<SynchronizationNotificationData>(serviceLocator) {

    /**
     * Created once per handler and tagged with the SynchronizationNotification component of the
     * core statistics logger.
     */
    private val synchronizationNotificationStatisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.SynchronizationNotification)

    override fun onNotificationShown(notificationData: SynchronizationNotificationData) {
        synchronizationNotificationStatisticEventLogger.logSynchronizationNotificationShown()
    }

    override fun onNotificationClicked(notificationData: SynchronizationNotificationData) {
        synchronizationNotificationStatisticEventLogger.logSynchronizationNotificationClicked()
        // Runs after the click is logged. It passes a null first argument and
        // methodCallFromOutsideApp set to true, and nothing from the notification data.
        componentNavigator.goToSynchronization(null, methodCallFromOutsideApp = true)
    }

    /**
     * Dismissals of this notification reach neither the statistics logger nor the navigator.
     */
    override fun onNotificationDismissed(notificationData: SynchronizationNotificationData) {
        // NO stats
    }

}

/*
 * Records core statistics for reminder notification events; a click also opens the app. The
 * handler uses no field of the notification data.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.ReminderNotificationData
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class ReminderNotificationEventHandler(serviceLocator: ServiceLocator) :
    AbstractNotificationEventHandler<ReminderNotificationData>(serviceLocator) {

    /**
     * Built once per handler and tagged with the ReminderNotification component of the core
     * statistics logger.
     */
    private val reminderNotificationStatisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.ReminderNotification)

    override fun onNotificationShown(notificationData: ReminderNotificationData) {
        reminderNotificationStatisticEventLogger.logReminderNotificationShown()
    }

    override fun onNotificationClicked(notificationData: ReminderNotificationData) {
        reminderNotificationStatisticEventLogger.logReminderNotificationClicked()
        // Opens the app rather than a specific screen. It runs only after the click has been
        // logged, so the click is counted even if this call throws.
        componentNavigator.openApp()
    }

    override fun onNotificationDismissed(notificationData: ReminderNotificationData) {
        reminderNotificationStatisticEventLogger.logReminderNotificationDismissed()
    }

}

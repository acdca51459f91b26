/*
 * Base class for the notification event handlers. It supplies a logger, a statistic event logger
 * factory and a component navigator, each read through a delegate from the constructor's service
 * locator. Subclasses then only map the shown, clicked and dismissed events to statistics calls
 * and navigation.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.kotlinnative.notifications.data.NotificationData
import org.alvilio.kotlinnative.statistics.factory.StatisticEventLoggerFactory
import org.alvilio.kotlinnative.di.servicelocator.get

abstract class AbstractNotificationEventHandler<NotificationDataType : NotificationData>(
    protected val serviceLocator: ServiceLocator
) : NotificationEventHandler<NotificationDataType> {

    protected val logger: Logger by serviceLocator.getLogger(this)

    /**
     * Subclasses read this in their own property initializers. That works because base class
     * initialization, which sets up this delegate, finishes before any subclass initializer runs.
     */
    protected val statisticEventLoggerFactory: StatisticEventLoggerFactory by serviceLocator.get()

    protected val componentNavigator: ComponentNavigator by serviceLocator.get()
}

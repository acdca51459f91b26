/*
 * Ties the base statistic logger to the Tracker module and a caller-chosen component, adding no
 * logging methods.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class TrackerStatisticEventLogger(
    serviceLocator: ServiceLocator,
    component: Component
    ) : BaseStatisticEventLogger<TrackerStatisticEventLogger.Component>(
    serviceLocator,
    StatisticModule.Tracker,
    component
) {
    /**
     * Has no constants, so this class defines no events.
     */
    private enum class Event

    enum class Component {
        TrackerConnectComponent
    }
}

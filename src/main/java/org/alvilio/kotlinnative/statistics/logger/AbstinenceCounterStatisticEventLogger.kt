/*
 * Declares a statistics logger for the AbstinenceCounter module; each instance passes that module
 * and the one Component chosen at construction to the base logger.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class AbstinenceCounterStatisticEventLogger(serviceLocator: ServiceLocator, component: Component) :
    BaseStatisticEventLogger<AbstinenceCounterStatisticEventLogger.Component>(
        serviceLocator,
        StatisticModule.AbstinenceCounter,
        component
    ) {

    enum class Component {
        AbstinenceCounterComponent
    }

    private enum class Event {

    }

}

/*
 * Declares a statistics logger for the CoachTasks module that forwards the module and the single
 * Component picked by the caller to the base logger's constructor.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class CoachTasksStatisticEventLogger(serviceLocator: ServiceLocator, component: Component) :
    BaseStatisticEventLogger<CoachTasksStatisticEventLogger.Component>(
        serviceLocator, StatisticModule.CoachTasks, component
    ) {

    enum class Component {
        CoachTasksComponent
    }

    private enum class Event {

    }

}

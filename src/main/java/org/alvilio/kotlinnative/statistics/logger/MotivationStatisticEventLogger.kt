/*
 * Declares a statistics logger for the Motivation module, tying each instance to one of the two
 * motivation screens through the Component handed to the base logger.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class MotivationStatisticEventLogger(serviceLocator: ServiceLocator, component: Component) :
    BaseStatisticEventLogger<MotivationStatisticEventLogger.Component>(
        serviceLocator, StatisticModule.Motivation, component
    ) {

    enum class Component {
        MyMotivationIntroductionComponent,
        MyMotivationComponent
    }

    private enum class Event {
    }

}

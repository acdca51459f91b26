/*
 * Adds view enter, leave and heartbeat events, each logged with a null initiator and no data under
 * the module and component given to the constructor.
 */
package org.alvilio.kotlinnative.statistics

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

abstract class BaseStatisticEventLogger<ComponentEnumType: Enum<ComponentEnumType>>(
    serviceLocator: ServiceLocator,
    module: StatisticModule,
    component: ComponentEnumType
) : AbstractStatisticEventLogger<ComponentEnumType>(serviceLocator, module, component) {

    /**
     * Private, so only the methods below log these names.
     */
    private enum class Event {
        ViewEnter,
        ViewLeave,
        ViewHeartbeat,
    }

    fun logViewEnter() {
        log(Event.ViewEnter, null)
    }

    fun logViewLeave() {
        log(Event.ViewLeave, null)
    }

    fun logViewHeartbeat() {
        log(Event.ViewHeartbeat, null)
    }
}

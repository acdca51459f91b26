/*
 * Records therapy plan changes through the base statistic logger, which is bound to the
 * TherapyPlan module and a component chosen at construction. Unlike the other loggers here, the
 * caller supplies the initiator. The competence update logs a list instead of a single string.
 */
package org.alvilio.kotlinnative.statistics.logger

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class TherapyPlanStatisticEventLogger(
    serviceLocator: ServiceLocator,
    component: Component
) : BaseStatisticEventLogger<TherapyPlanStatisticEventLogger.Component>(
    serviceLocator,
    StatisticModule.TherapyPlan,
    component
) {
    private enum class Event {
        TherapyPlanUpdateActiveTraining,
        TherapyPlanUpdateActiveCompetences
    }

    enum class Component {
        TherapyPlanComponent,
        CompetenceSelectionComponent
    }

    fun logTherapyPlanUpdateActiveTraining(
        initiator: StatisticEvent.Initiator,
        trainingUuid: String?
    ) {
        // trainingUuid may be null and is forwarded unchanged.
        log(Event.TherapyPlanUpdateActiveTraining, initiator, trainingUuid)
    }

    fun logTherapyPlanUpdateActiveCompetences(
        initiator: StatisticEvent.Initiator,
        competenceUuids: List<String>
    ) {
        // The list is paired with its kotlinx serializer so the base can encode it. An empty list
        // is forwarded like any other.
        log(
            Event.TherapyPlanUpdateActiveCompetences,
            initiator,
            competenceUuids,
            ListSerializer(String.serializer())
        )
    }
}

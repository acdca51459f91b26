/*
 * Records story interactions through the base statistic logger, which is fixed to the Story module
 * and given a component at construction. Each public method maps one private event to the
 * inherited log call. Every call marks the participant as the initiator and passes the story UUID
 * as the payload.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class StoryStatisticEventLogger(
    serviceLocator: ServiceLocator,
    component: Component
) : BaseStatisticEventLogger<StoryStatisticEventLogger.Component>(
    serviceLocator,
    StatisticModule.Story,
    component
) {
    private enum class Event {
        StoryResolved,
        StoryOpenCompetenceReadMore,
        StoryOpenFirstTaskOfCompetence
    }

    /**
     * This value goes to the base constructor, so one logger instance serves a single component
     * for its whole life.
     */
    enum class Component {
        StoryComponent,
        CompetenceComponent,
        FirstTaskInCompetenceShowStoryDialog
    }

    fun logStoryResolved(storyUuid: String) {
        log(Event.StoryResolved, StatisticEvent.Initiator.PARTICIPANT, storyUuid)
    }

    fun logStoryOpenCompetenceReadMore(storyUuid: String) {
        log(Event.StoryOpenCompetenceReadMore, StatisticEvent.Initiator.PARTICIPANT, storyUuid)
    }

    fun logStoryOpenFirstTaskOfCompetence(storyUuid: String) {
        log(Event.StoryOpenFirstTaskOfCompetence, StatisticEvent.Initiator.PARTICIPANT, storyUuid)
    }
}

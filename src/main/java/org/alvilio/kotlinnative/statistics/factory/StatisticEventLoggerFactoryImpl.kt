/*
 * Implements the factory by calling each logger's constructor with the service locator it was
 * given and the caller's component, and does nothing else. No logger is cached or reused, so two
 * calls with the same component give two separate instances. Any setup a logger needs, such as
 * prepare, falls to the caller after creation.
 */
package org.alvilio.kotlinnative.statistics.factory

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.logger.AbstinenceCounterStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.CoachStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.CoachTasksStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.EmergencyAreaStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.FavoriteTasksStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.FollowUpActionStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.MotivationStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.QuestionnaireStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.StoryStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.TaskStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.TherapyPlanStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.TrackerStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.TrainingStatisticEventLogger

/**
 * The one locator held here is passed to every logger this factory creates.
 */
class StatisticEventLoggerFactoryImpl(private val serviceLocator: ServiceLocator) : StatisticEventLoggerFactory {
    /**
     * For example, createCoreStatisticEventLogger(c) returns
     * CoreStatisticEventLogger(serviceLocator, c). Every creator below follows the same pattern
     * with its own logger class.
     */
    override fun createCoreStatisticEventLogger(
        component: CoreStatisticEventLogger.Component
    ): CoreStatisticEventLogger {
        return CoreStatisticEventLogger(serviceLocator, component)
    }

    override fun createTherapyPlanStatisticEventLogger(
        component: TherapyPlanStatisticEventLogger.Component
    ): TherapyPlanStatisticEventLogger {
        // A new constructor parameter on any logger class must be supplied in its creator here,
        // while callers of the factory stay unchanged.
        return TherapyPlanStatisticEventLogger(serviceLocator, component)
    }

    override fun createStoryStatisticEventLogger(
        component: StoryStatisticEventLogger.Component
    ): StoryStatisticEventLogger {
        return StoryStatisticEventLogger(serviceLocator, component)
    }

    override fun createTrainingStatisticEventLogger(
        component: TrainingStatisticEventLogger.Component
    ): TrainingStatisticEventLogger {
        return TrainingStatisticEventLogger(serviceLocator, component)
    }

    override fun createTaskStatisticEventLogger(
        component: TaskStatisticEventLogger.Component
    ): TaskStatisticEventLogger {
        return TaskStatisticEventLogger(serviceLocator, component)
    }

    override fun createFavoriteTasksStatisticEventLogger(
        component: FavoriteTasksStatisticEventLogger.Component
    ): FavoriteTasksStatisticEventLogger {
        return FavoriteTasksStatisticEventLogger(serviceLocator, component)
    }

    override fun createCoachTasksStatisticEventLogger(
        component: CoachTasksStatisticEventLogger.Component
    ): CoachTasksStatisticEventLogger {
        return CoachTasksStatisticEventLogger(serviceLocator, component)
    }

    override fun createCoachStatisticEventLogger(
        component: CoachStatisticEventLogger.Component
    ): CoachStatisticEventLogger {
        // Coach and CoachTasks map to distinct logger classes, so pick the creator by the class
        // the caller needs.
        return CoachStatisticEventLogger(serviceLocator, component)
    }

    /**
     * From here on, the parameter lists end in a trailing comma, which changes nothing for
     * callers.
     */
    override fun createAbstinenceCounterStatisticEventLogger(
        component: AbstinenceCounterStatisticEventLogger.Component,
    ): AbstinenceCounterStatisticEventLogger {
        return AbstinenceCounterStatisticEventLogger(serviceLocator, component)
    }

    override fun createMotivationStatisticEventLogger(
        component: MotivationStatisticEventLogger.Component,
    ): MotivationStatisticEventLogger {
        return MotivationStatisticEventLogger(serviceLocator, component)
    }

    override fun createFollowUpActionStatisticEventLogger(
        component: FollowUpActionStatisticEventLogger.Component,
    ): FollowUpActionStatisticEventLogger {
        return FollowUpActionStatisticEventLogger(serviceLocator, component)
    }

    override fun createEmergencyAreaStatisticEventLogger(
        component: EmergencyAreaStatisticEventLogger.Component,
    ): EmergencyAreaStatisticEventLogger {
        return EmergencyAreaStatisticEventLogger(serviceLocator, component)
    }

    /**
     * Tracker and Questionnaire creators are written on one line and behave like the others.
     */
    override fun createTrackerStatisticEventLogger(component: TrackerStatisticEventLogger.Component): TrackerStatisticEventLogger {
        return TrackerStatisticEventLogger(serviceLocator, component)
    }

    /**
     * A new logger class needs an override here matching its declaration in
     * StatisticEventLoggerFactory, or this class will not compile.
     */
    override fun createQuestionnaireStatisticEventLogger(component: QuestionnaireStatisticEventLogger.Component): QuestionnaireStatisticEventLogger {
        return QuestionnaireStatisticEventLogger(serviceLocator, component)
    }
}

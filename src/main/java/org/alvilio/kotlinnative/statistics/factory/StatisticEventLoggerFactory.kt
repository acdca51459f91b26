/*
 * Declares one creator per statistic logger class. Each creator takes that class's nested
 * Component enum, so the types stop a caller from pairing a logger with another logger's
 * components. StatisticEventLoggerFactoryImpl supplies the service locator itself, so callers pass
 * only the component. Every StatisticModule constant except Competence has a creator with the
 * matching name here. Adding a logger class means declaring a creator here and overriding it in
 * every implementation, because each creator is abstract.
 */
package org.alvilio.kotlinnative.statistics.factory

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

interface StatisticEventLoggerFactory {
    /**
     * Each creator returns the concrete logger class rather than an interface, so callers can use
     * any members that class declares.
     */
    fun createCoreStatisticEventLogger(
        component: CoreStatisticEventLogger.Component
    ) : CoreStatisticEventLogger

    fun createTherapyPlanStatisticEventLogger(
        component: TherapyPlanStatisticEventLogger.Component
    ) : TherapyPlanStatisticEventLogger

    fun createStoryStatisticEventLogger(
        component: StoryStatisticEventLogger.Component
    ) : StoryStatisticEventLogger

    fun createTrainingStatisticEventLogger(
        component: TrainingStatisticEventLogger.Component
    ) : TrainingStatisticEventLogger

    fun createTaskStatisticEventLogger(
        component: TaskStatisticEventLogger.Component
    ) : TaskStatisticEventLogger

    fun createFavoriteTasksStatisticEventLogger(
        component: FavoriteTasksStatisticEventLogger.Component
    ) : FavoriteTasksStatisticEventLogger

    /**
     * Coach and CoachTasks have separate creators that return different logger classes, each with
     * its own Component enum.
     */
    fun createCoachTasksStatisticEventLogger(
        component: CoachTasksStatisticEventLogger.Component
    ) : CoachTasksStatisticEventLogger

    fun createCoachStatisticEventLogger(
        component: CoachStatisticEventLogger.Component
    ) : CoachStatisticEventLogger

    fun createAbstinenceCounterStatisticEventLogger(
        component: AbstinenceCounterStatisticEventLogger.Component,
    ) : AbstinenceCounterStatisticEventLogger

    fun createMotivationStatisticEventLogger(
        component: MotivationStatisticEventLogger.Component,
    ) : MotivationStatisticEventLogger

    fun createFollowUpActionStatisticEventLogger(
        component: FollowUpActionStatisticEventLogger.Component,
    ) : FollowUpActionStatisticEventLogger

    fun createEmergencyAreaStatisticEventLogger(
        component: EmergencyAreaStatisticEventLogger.Component,
    ) : EmergencyAreaStatisticEventLogger

    fun createTrackerStatisticEventLogger(
        component: TrackerStatisticEventLogger.Component,
    ) : TrackerStatisticEventLogger

    /**
     * Questionnaire comes last here although StatisticModule lists it earlier; declaration order
     * has no effect on behavior.
     */
    fun createQuestionnaireStatisticEventLogger(
        component: QuestionnaireStatisticEventLogger.Component,
    ) : QuestionnaireStatisticEventLogger
}

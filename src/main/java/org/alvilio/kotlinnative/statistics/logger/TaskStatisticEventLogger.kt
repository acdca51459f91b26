/*
 * Records task and game lifecycle events through the base statistic logger, which is bound to the
 * Task module and a component chosen at construction. Each method forwards one private event to
 * the inherited log call with an initiator and an optional string payload. Events the user
 * triggers name the participant as initiator. The automatic tutorial display names the system.
 * Pause, resume, game-start and stimulus events pass null.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule

class TaskStatisticEventLogger(
    serviceLocator: ServiceLocator,
    component: Component
) : BaseStatisticEventLogger<TaskStatisticEventLogger.Component>(
    serviceLocator,
    StatisticModule.Task,
    component
) {
    private enum class Event {
        TaskOpened,
        TaskResolved,
        TaskSkipped,
        TaskCanceled,
        TaskPaused,
        TaskResumed,
        GameStarted,
        StimulusReady,
        StimulusShown,
        StimulusFirstInteraction,
        StimulusRated,
        GameTutorialShow,
        GameTutorialAutoShow,
        GameTutorialHide
    }

    enum class Component {
        StandardTaskComponent,
        GameTaskComponent,
        GameScoreComponent,
        MyMotivationIntroductionComponent
    }

    /**
     * origin.name is the enum constant's declared name, so the payload is that identifier and not
     * display text.
     */
    fun logTaskOpened(origin: TaskHistoryEntry.Origin) {
        log(Event.TaskOpened, StatisticEvent.Initiator.PARTICIPANT, origin.name)
    }

    fun logTaskResolved() {
        log(Event.TaskResolved, StatisticEvent.Initiator.PARTICIPANT)
    }

    fun logTaskSkipped() {
        log(Event.TaskSkipped, StatisticEvent.Initiator.PARTICIPANT)
    }

    fun logTaskCanceled() {
        log(Event.TaskCanceled, StatisticEvent.Initiator.PARTICIPANT)
    }

    /**
     * Unlike logTaskOpened, the origin here is a free string that is passed through unchanged.
     */
    fun logTaskPaused(origin: String) {
        log(Event.TaskPaused, null, origin)
    }

    fun logTaskResumed() {
        log(Event.TaskResumed, null)
    }

    fun logGameStart() {
        log(Event.GameStarted, null)
    }

    fun logStimulusReady(stimulusUuid: String) {
        log(Event.StimulusReady, null, stimulusUuid)
    }

    fun logStimulusShown(stimulusUuid: String) {
        log(Event.StimulusShown, null, stimulusUuid)
    }

    fun logStimulusFirstInteraction() {
        log(Event.StimulusFirstInteraction, null)
    }

    /**
     * correct.toString() sends the literal "true" or "false" as the payload.
     */
    fun logStimulusRated(correct: Boolean) {
        log(Event.StimulusRated, null, correct.toString())
    }

    fun logGameTutorialShow() {
        log(Event.GameTutorialShow, StatisticEvent.Initiator.PARTICIPANT)
    }

    /**
     * This is the only event in this class with a system initiator. It keeps the automatic
     * tutorial display apart from the participant-opened case in logGameTutorialShow.
     */
    fun logGameTutorialAutoShow() {
        log(Event.GameTutorialAutoShow, StatisticEvent.Initiator.SYSTEM)
    }

    fun logGameTutorialHide() {
        log(Event.GameTutorialHide, StatisticEvent.Initiator.PARTICIPANT)
    }

}

/*
 * Runs a game task. create loads the task by the inherited taskUuid, stores it in the inherited
 * task field and initializes the view. goToGameScore then forwards the task UUID, the origin and
 * the correct/wrong counts to the score component. convertGameResultData turns stimulus results
 * into a JSON string.
 */
package org.alvilio.kotlinnative.components.task.game

import kotlinx.serialization.builtins.ListSerializer
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.task.TaskPresenter
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.task.GameTask
import org.alvilio.kotlinnative.statistics.logger.TaskStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class GameTaskPresenter(serviceLocator: ServiceLocator, view: GameTaskView) : TaskPresenter<GameTaskView, GameTask>(serviceLocator, view) {


    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Game")
    }

    private val taskDao: TaskDao by serviceLocator.get()

    override val statisticEventLogger = statisticEventLoggerFactory.createTaskStatisticEventLogger(TaskStatisticEventLogger.Component.GameTaskComponent)


    override val componentIdentifier = COMPONENT_IDENTIFIER



    override fun create() {
        super.create()

        // The cast throws if the task stored under this UUID is not a GameTask. task is assigned
        // before view.initialize, so it is already set when the view starts.
        val task = taskDao.getByUuid(taskUuid) as GameTask
        this.task = task

        view.initialize()
    }

    fun goToGameScore(stimulusCorrectCount: Int, stimulusWrongCount: Int) {
        // This reads task, which create assigns, so it should only be called after create.
        componentNavigator.goToGameScore(navigationComponentState, task.uuid, taskOrigin, stimulusCorrectCount, stimulusWrongCount)
    }

    fun convertGameResultData(results: List<StimuliGameStimulusResult>): String {
        // Serializes the whole list as one JSON array using StimuliGameStimulusResult's generated
        // serializer.
        return json.encodeToString(ListSerializer(StimuliGameStimulusResult.serializer()), results)
    }
}

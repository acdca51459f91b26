/*
 * Shows the score step after a game task. initializeExtras reads the task UUID, origin and
 * correct/wrong stimulus counts from the navigation data. create then loads the GameTask, its
 * Training and its Competence through the DAOs, and prepares the statistics logger with their
 * UUIDs. onContinueClicked goes through the motivation dialog helper and the therapy plan helper,
 * with finishComponentOrGoToDashboard handed on as the final callback.
 */
package org.alvilio.kotlinnative.components.task.game

import kotlinx.serialization.serializer
import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.task.TaskMotivationDialogHelper
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.task.GameTask
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.statistics.logger.TaskStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class GameScorePresenter(serviceLocator: ServiceLocator, view: GameScoreView) : BasePresenter<GameScoreView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("GameScore")

        /**
         * initializeExtras reads all four of these keys, so navigation data for this component is
         * expected to carry each of them.
         */
        const val EXTRA_TASK_UUID = "EXTRA_TASK_UUID"
        const val EXTRA_TASK_ORIGIN = "EXTRA_TASK_ORIGIN"
        const val EXTRA_STIMULUS_CORRECT_COUNT = "EXTRA_STIMULUS_CORRECT_COUNT"
        const val EXTRA_STIMULUS_WRONG_COUNT = "EXTRA_STIMULUS_WRONG_COUNT"
    }

    private val competenceDao: CompetenceDao by serviceLocator.get()
    private val trainingDao: TrainingDao by serviceLocator.get()
    private val taskDao: TaskDao by serviceLocator.get()
    internal val therapyPlanHelper: TherapyPlanHelper by serviceLocator.get()
    private val taskMotivationDialogHelper: TaskMotivationDialogHelper by serviceLocator.get()

    override val statisticEventLogger = statisticEventLoggerFactory.createTaskStatisticEventLogger(TaskStatisticEventLogger.Component.GameScoreComponent)

    override val componentIdentifier = COMPONENT_IDENTIFIER

    /**
     * Set only in initializeExtras. create reads taskUuid, so initializeExtras has to run first or
     * the lateinit access throws.
     */
    lateinit var taskUuid: String
    lateinit var taskOrigin: TaskHistoryEntry.Origin
    /**
     * These stay 0 until initializeExtras overwrites them with the counts passed in.
     */
    var stimulusCorrectCount: Int = 0
    var stimulusWrongCount: Int = 0
    /**
     * Filled by create. onContinueClicked and shouldGoToDashboardOnFinishComponent read competence
     * and task, so they must not be called before create.
     */
    lateinit var task: GameTask
    lateinit var training: Training
    lateinit var competence: Competence

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)

        taskUuid = componentNavigationData.getStringNotNull(EXTRA_TASK_UUID)
        taskOrigin = componentNavigationData.getObjectNotNull(
                EXTRA_TASK_ORIGIN,
                serializer<TaskHistoryEntry.Origin>()
        )
        stimulusCorrectCount = componentNavigationData.getIntNotNull(EXTRA_STIMULUS_CORRECT_COUNT)
        stimulusWrongCount = componentNavigationData.getIntNotNull(EXTRA_STIMULUS_WRONG_COUNT)

    }

    override fun create() {
        super.create()

        // The cast throws ClassCastException if the task stored under this UUID is another task
        // type. Training and competence are looked up in this order because each lookup needs a
        // UUID from the object loaded before it.
        task = taskDao.getByUuid(taskUuid) as GameTask
        training = trainingDao.getByUuid(task.trainingUuid)
        competence = competenceDao.getByUuid(training.competenceUuid)

        statisticEventLogger.prepare(competence.contentCategoryUuid, competence.uuid, training.uuid, task.uuid)
    }


    fun onContinueClicked() {
        // This is built here but not run here. It goes to the motivation dialog helper, and it in
        // turn passes finishComponentOrGoToDashboard to checkIfTrainingFinished as that helper's
        // continuation.
        val whatToDoAfterDialog: (() -> Unit) = {
            therapyPlanHelper.checkIfTrainingFinished(view, taskUuid, taskOrigin) {
                finishComponentOrGoToDashboard()
            }
        }

        taskMotivationDialogHelper.displayTaskMotivationDialog(view, competence, taskOrigin, whatToDoAfterDialog)
    }

    /**
     * True only for a task opened from the therapy plan when getNextTaskInTraining finds no
     * following task. For example, origin THERAPY_PLAN on the training's last task gives true. For
     * any other origin the && short-circuits, so getNextTaskInTraining is not called.
     */
    fun shouldGoToDashboardOnFinishComponent() = (
            taskOrigin == TaskHistoryEntry.Origin.THERAPY_PLAN &&
                    therapyPlanHelper.getNextTaskInTraining(task) == null
            )

    fun finishComponentOrGoToDashboard() {
        // The view is finished before the optional dashboard navigation, so the dashboard path
        // runs after this component has been asked to close.
        view.finishComponent()
        if (shouldGoToDashboardOnFinishComponent()) {
            goToDashboard()
        }
    }

    fun goToDashboard() {
        componentNavigator.goToDashboard(navigationComponentState)
    }
}

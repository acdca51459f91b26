/*
 * Drives the screen for one training. It reads the training's uuid from the navigation extras,
 * loads the training, its competence and its tasks from the DAOs, and hands the view a list of
 * task containers built by the therapy plan helper. initializeExtras must run before create,
 * because create looks up the training by the uuid it stores, and create must run before any other
 * method reads the lateinit fields. Each show rebuilds the containers, and
 * getTaskListItemContainer indexes into the latest list. Task actions either navigate, open a
 * story dialog or toggle a favorite, and favorite changes are logged.
 */
package org.alvilio.kotlinnative.components.training

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentBlockDao
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.story.ShowStoryDialogFacade
import org.alvilio.kotlinnative.markdown.MarkdownUtil
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.TextContentBlock
import org.alvilio.kotlinnative.model.database.content.task.GameTask
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.statistics.logger.FavoriteTasksStatisticEventLogger
import org.alvilio.kotlinnative.statistics.logger.TrainingStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class TrainingPresenter(serviceLocator: ServiceLocator, view: TrainingView) :
    BasePresenter<TrainingView>(serviceLocator, view) {

    private val taskHistoryEntryDao: TaskHistoryEntryDao by serviceLocator.get()
    private val competenceDao: CompetenceDao by serviceLocator.get()
    private val trainingDao: TrainingDao by serviceLocator.get()
    private val taskDao: TaskDao by serviceLocator.get()
    private val contentBlockDao: ContentBlockDao by serviceLocator.get()
    private val favoriteTaskDao: FavoriteTaskDao by serviceLocator.get()
    private val showStoryDialogFacade: ShowStoryDialogFacade by serviceLocator.get()
    private val therapyPlanHelper: TherapyPlanHelper by serviceLocator.get()
    /**
     * Tags favorite add and remove events with the training component; the competence, training
     * and task uuids are passed with each event.
     */
    private val favoriteTasksStatisticEventLogger = statisticEventLoggerFactory.createFavoriteTasksStatisticEventLogger(
        FavoriteTasksStatisticEventLogger.Component.TrainingComponent)

    private val markdownUtil: MarkdownUtil by serviceLocator.get()

    /**
     * Prepared in create with the competence's content category, the competence and the training
     * uuids; the last argument is null there.
     */
    override val statisticEventLogger = statisticEventLoggerFactory.createTrainingStatisticEventLogger(
        TrainingStatisticEventLogger.Component.TrainingComponent
    )

    lateinit var training: Training
    lateinit var competence: Competence
    lateinit var tasks: List<Task>

    lateinit var trainingUuid: String

    /**
     * Replaced by each call to createTaskContainers, so an index given to getTaskListItemContainer
     * refers to the list last handed to the view.
     */
    lateinit var taskContainers: List<TrainingListItemContainer>

    override val componentIdentifier: ComponentIdentifier get() {
        return COMPONENT_IDENTIFIER
    }

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)

        // create depends on this uuid, so this must run first.
        trainingUuid = componentNavigationData.getStringNotNull(EXTRA_TRAINING_UUID)
    }

    override fun create() {
        super.create()

        training = trainingDao.getByUuid(trainingUuid)
        // The competence is found through the training's competenceUuid, so the training has to be
        // loaded first.
        competence = competenceDao.getByUuid(training.competenceUuid)

        tasks = taskDao.getByTraining(trainingUuid)

        statisticEventLogger.prepare(competence.contentCategoryUuid, competence.uuid, training.uuid, null)
        view.initializeTraining(training)
        view.initializeTasks(createTaskContainers())
    }

    override fun show() {
        super.show()
        view.refreshList(createTaskContainers())
    }

    private fun createTaskContainers(): List<TrainingListItemContainer> {
        // The helper gets only the competence and training uuids; the tasks loaded in create are
        // not passed in.
        taskContainers = therapyPlanHelper.getTaskListStates(training.competenceUuid, training.uuid)
        return taskContainers
    }

    /**
     * For a StandardTask only Text content blocks count. Each one has its markdown removed,
     * newlines turned into spaces and is trimmed, then passed through
     * TrainingPresenterGetTaskDescriptionClosure5. The results are joined with single spaces. For
     * example, a block "Say\nhello " becomes "Say hello" before that last mapping. A task with no
     * text blocks gives an empty string, and so does any task type other than StandardTask or
     * GameTask.
     */
    fun getTaskDescription(task: Task): String {
        return when (task) {
            is StandardTask -> contentBlockDao.getByParent(task.uuid)
                .asSequence()
                .filter { it.type == ContentBlock.Type.Text }
                .map { markdownUtil.removeMarkdownFormat((it as TextContentBlock).text) }
                .map { it.replace('\n', ' ') }
                .map { it.trim() }
                .map(TrainingPresenterGetTaskDescriptionClosure5)
                .joinToString(" ")
            is GameTask -> {
                // All game tasks share the general description; swipe games add the swipe
                // instructions after one space.
                val taskGameGeneralDescription = stringResolver.get("TASK_GAME_GENERAL_DESCRIPTION")
                if(task.isSwipeGame()) {
                    "$taskGameGeneralDescription ${stringResolver.get("TASK_GAME_SWIPE_INSTRUCTIONS")}"
                } else {
                    taskGameGeneralDescription
                }
            }
            else -> ""
        }
    }

    fun getTaskListItemContainer(taskIndex: Int): TrainingListItemContainer {
        // Indexes the list from the most recent create or show; an index outside it throws.
        return taskContainers[taskIndex]
    }

    fun isActiveTraining(): Boolean {
        // The safe call compares null with this training's uuid when the helper has no active
        // training.
        return therapyPlanHelper.activeTraining?.uuid == training.uuid
    }

    fun isFavoriteTask(task: Task): Boolean {
        return favoriteTaskDao.getFavoriteByTaskUuid(task.uuid) != null
    }

    fun onTaskClicked(task: Task) {
        // Goes straight to the task once any task of this competence has been resolved in the
        // therapy plan, or when the app is not the isSmartAssistEntzApp variant. Otherwise the
        // story dialog opens first and receives this presenter. Both paths use the THERAPY_PLAN
        // origin.
        if (taskHistoryEntryDao.isAnyTaskResolvedInTherapyPlan(competence.uuid) || !appConfig.isSmartAssistEntzApp) {
            componentNavigator.goToTask(navigationComponentState, task.uuid, TaskHistoryEntry.Origin.THERAPY_PLAN)
        } else {
            showStoryDialogFacade.showShowStoryDialog(view, this, competence, task, TaskHistoryEntry.Origin.THERAPY_PLAN)
        }
    }

    fun onFavoriteClicked(task: Task){
        // Acts as a toggle: no favorite record means add, an existing one means remove. Each
        // branch logs the matching event and shows the matching toast.
        if(favoriteTaskDao.getFavoriteByTaskUuid(task.uuid) == null){
            favoriteTaskDao.insertFavoriteTask(task.uuid)

            favoriteTasksStatisticEventLogger.logFavoriteTaskAdded(
                competence.contentCategoryUuid, competence.uuid, training.uuid, task.uuid
            )

            toaster.showToast(view, stringResolver.get("FAVORITE_TASK_ADDED_MESSAGE"))
        }
        else{
            favoriteTaskDao.removeFavoriteTask(task.uuid)

            favoriteTasksStatisticEventLogger.logFavoriteTaskRemoved(
                competence.contentCategoryUuid, competence.uuid, training.uuid, task.uuid
            )

            toaster.showToast(view, stringResolver.get("FAVORITE_TASK_REMOVED_MESSAGE"))
        }
    }

    companion object {
        /**
         * Returned by componentIdentifier; EXTRA_TRAINING_UUID is the key that initializeExtras
         * reads.
         */
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Training")
        const val EXTRA_TRAINING_UUID = "EXTRA_TRAINING_UUID"
    }
}

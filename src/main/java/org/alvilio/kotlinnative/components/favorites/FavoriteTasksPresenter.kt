/*
 * Drives the favorite tasks screen: each time it is shown it reads every stored favorite, joins it
 * to its task, training and competence, and gives the view either a list of display containers or
 * an empty hint. Clicks from the view come back as calls that open a task, a reminder dialog or a
 * removal confirmation dialog. Dialog callbacks change the stored favorites and then rebuild the
 * whole list, so the view never edits items itself. Reminder changes also update the reminder
 * notification schedule.
 */
package org.alvilio.kotlinnative.components.favorites

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.core.isReminderNotificationActive
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogFacade
import org.alvilio.kotlinnative.dialogs.favorites.RemoveFavoriteTaskDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.notifications.scheduling.FavoriteTaskReminderNotificationScheduler
import org.alvilio.kotlinnative.statistics.logger.FavoriteTasksStatisticEventLogger

class FavoriteTasksPresenter(
    serviceLocator: ServiceLocator,
    view: FavoriteTasksView
) : BasePresenter<FavoriteTasksView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("FavoriteTasks")

        /**
         * Maps a task to the image key for its favorite item: games get one fixed key, and
         * standard tasks get a key by task type.
         */
        fun getFavoriteTaskImageKey(task: Task): String {
            return when (task.category) {
                Task.Category.Task -> {
                    // Assumes every task in the Task category is a StandardTask, because any other
                    // instance makes this cast throw.
                    val standardTask = task as StandardTask
                    // Branch order decides overlaps: the multi-type check comes first, so a task
                    // that is both audio and photo gets the text key. A task matching none of the
                    // checks throws.
                    when {
                        // Tasks combining several types use the text image
                        standardTask.usesMultipleTaskTypes() -> "FAVORITE_TASK_TEXT"
                        standardTask.isAudioTask() -> "FAVORITE_TASK_AUDIO"
                        standardTask.isNoActionTask() -> "FAVORITE_TASK_NO_ACTION"
                        standardTask.isNumberedListTask() -> "FAVORITE_TASK_NUMBERED_LIST"
                        standardTask.isPhotoTask() -> "FAVORITE_TASK_PHOTO"
                        standardTask.isQuizTask() -> "FAVORITE_TASK_QUIZ"
                        standardTask.isRatingTask() -> "FAVORITE_TASK_RATING"
                        standardTask.isTextTask() -> "FAVORITE_TASK_TEXT"
                        else -> error("unknown task type $standardTask")
                    }
                }
                Task.Category.Game -> "FAVORITE_TASK_GAME"
            }
        }
    }

    /**
     * Returns the shared companion constant, so every instance reports the same identifier.
     */
    override val componentIdentifier get() = COMPONENT_IDENTIFIER

    /**
     * Logger bound to the favorite tasks component, used below to record removals.
     */
    override val statisticEventLogger =
        statisticEventLoggerFactory.createFavoriteTasksStatisticEventLogger(
            FavoriteTasksStatisticEventLogger.Component.FavoriteTasksComponent
        )

    /**
     * Collaborators come from the service locator through property delegates rather than
     * constructor arguments.
     */
    private val favoriteTaskReminderDialogFacade: FavoriteTaskReminderDialogFacade by
        serviceLocator.get(FavoriteTaskReminderDialogFacade::class)

    private val removeFavoriteTaskDialogFacade: RemoveFavoriteTaskDialogFacade by
        serviceLocator.get(RemoveFavoriteTaskDialogFacade::class)

    private val taskHistoryEntryDao: TaskHistoryEntryDao by
        serviceLocator.get(TaskHistoryEntryDao::class)

    private val competenceDao: CompetenceDao by
        serviceLocator.get(CompetenceDao::class)

    private val trainingDao: TrainingDao by
        serviceLocator.get(TrainingDao::class)

    private val taskDao: TaskDao by
        serviceLocator.get(TaskDao::class)

    private val favoriteTaskDao: FavoriteTaskDao by
        serviceLocator.get(FavoriteTaskDao::class)

    private val favoriteTaskReminderNotificationScheduler: FavoriteTaskReminderNotificationScheduler by
        serviceLocator.get(FavoriteTaskReminderNotificationScheduler::class)

    override fun create() {
        super.create()
        // Sets up the view once after the base setup, while loading data waits for show.
        view.initialize()
    }

    override fun show() {
        super.show()
        // Reloads on every show, so favorites or history changed on other screens appear.
        refreshFavoriteTasks()
    }

    private fun refreshFavoriteTasks() {
        // Each favorite stores only a task id, so it needs a chain of three lookups: task, then
        // training, then competence. The result keeps the favorites' timestamp order.
        val items = favoriteTaskDao.getAllSortedByTimestamp().map { favoriteTask ->
            val task = taskDao.getByUuid(favoriteTask.taskUuid)
            val training = trainingDao.getByUuid(task.trainingUuid)
            val competence = competenceDao.getByUuid(training.competenceUuid)

            val competenceText = stringResolver.get("FAVORITE_TASKS_ITEM_COMPETENCE", competence.name)

            val trainingText = stringResolver.get("FAVORITE_TASKS_ITEM_TRAINING", training.name)

            // The resolve count from the task history fills the placeholder in the trained text,
            // for example 3 for a task resolved three times.
            val numberOfTimesResolved = taskHistoryEntryDao.getNumberOfTimesResolved(task.uuid)
            val numberOfTimesTrainedText =
                stringResolver.get("FAVORITE_TASKS_ITEM_NUMBER_OF_TIMES_TRAINED", numberOfTimesResolved)

            val favoriteTaskImageKey = getFavoriteTaskImageKey(task)
            val reminderNotificationActive = favoriteTask.isReminderNotificationActive

            FavoriteTaskItemContainer(
                task = task,
                competenceText = competenceText,
                trainingText = trainingText,
                numberOfTimesTrainedText = numberOfTimesTrainedText,
                imageKey = favoriteTaskImageKey,
                reminderIsActive = reminderNotificationActive
            )
        }

        // Exactly one of the list and the hint is visible, and items go to the view only when
        // there is something to show.
        if (items.isEmpty()) {
            view.showFavoriteTasks(show = false)
            view.showFavoriteTasksEmptyHint(show = true)
        } else {
            view.showFavoriteTasksEmptyHint(show = false)
            view.showFavoriteTasks(show = true)
            view.refreshFavoriteTasks(items)
        }
    }

    fun onFavoriteItemClicked(task: Task) {
        // Opens the task tagged with the favorites origin.
        componentNavigator.goToTask(navigationComponentState, task.uuid, TaskHistoryEntry.Origin.FAVORITE_TASKS)
    }

    fun onFavoriteReminderClicked(task: Task) {
        // Throws if no favorite exists for this task, so it relies on the clicked item still being
        // stored as a favorite.
        val favoriteTask = favoriteTaskDao.getFavoriteByTaskUuid(task.uuid)!!
        favoriteTaskReminderDialogFacade.showFavoriteTaskReminderDialog(
            view = view,
            favoriteTask = favoriteTask,
            onDeleteClicked = {
                refreshFavoriteTasks()
                favoriteTaskReminderNotificationScheduler.updateFavoriteTaskReminderNotificationSchedule()
            },
            onSaveClicked = {
                refreshFavoriteTasks()
                favoriteTaskReminderNotificationScheduler.updateFavoriteTaskReminderNotificationSchedule()
            }
        )
    }

    fun onRemoveFavoriteClicked(task: Task) {
        // The removal below runs inside the dialog callback, not immediately on click.
        removeFavoriteTaskDialogFacade.showRemoveFavoriteTaskDialog(view) {
            favoriteTaskDao.removeFavoriteTask(task.uuid)

            // Training and competence are loaded only to supply the ids that the removal event
            // needs.
            val training = trainingDao.getByUuid(task.trainingUuid)
            val competence = competenceDao.getByUuid(training.competenceUuid)

            statisticEventLogger.logFavoriteTaskRemoved(
                contentCategoryUuid = competence.contentCategoryUuid,
                competenceUuid = competence.uuid,
                trainingUuid = training.uuid,
                taskUuid = task.uuid
            )

            // Rebuilding drops the removed item, and removing the last favorite switches the view
            // to the empty hint.
            refreshFavoriteTasks()
        }
    }
}

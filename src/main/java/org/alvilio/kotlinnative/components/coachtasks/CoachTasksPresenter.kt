/*
 * Presents the coach task list. On each show it walks from the default content category to its
 * first competence, then that competence's first training, then that training's tasks. It turns
 * each task into a display container and shows either the list or an empty hint. Clicking an item
 * navigates to the task with the coach-tasks origin. The DAOs come from service-locator property
 * delegates.
 */
package org.alvilio.kotlinnative.components.coachtasks

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksPresenter
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.statistics.logger.CoachTasksStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class CoachTasksPresenter(
        serviceLocator: ServiceLocator,
        view: CoachTasksView
) : BasePresenter<CoachTasksView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("CoachTasks")
    }

    private val taskHistoryEntryDao by serviceLocator.get<TaskHistoryEntryDao>()
    private val contentCategoryDao by serviceLocator.get<ContentCategoryDao>()
    private val competenceDao by serviceLocator.get<CompetenceDao>()
    private val trainingDao by serviceLocator.get<TrainingDao>()
    private val taskDao by serviceLocator.get<TaskDao>()

    override val statisticEventLogger: CoachTasksStatisticEventLogger = statisticEventLoggerFactory.createCoachTasksStatisticEventLogger(CoachTasksStatisticEventLogger.Component.CoachTasksComponent)
    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER

    override fun create() {
        super.create()
        // Base setup runs first; the list itself is only filled later, in show.
        view.initialize()
    }

    override fun show() {
        super.show()
        // The list is rebuilt on every show, so the resolved counts are re-read each time.
        refreshCoachTasks()
    }

    private fun refreshCoachTasks() {
        // Each step takes first(), which throws if the category has no competence or the
        // competence has no training. Only the first training's tasks are listed.
        val tasks = taskDao.getByTraining(
                trainingDao.getByCompetence(
                        competenceDao.getByContentCategory(
                                contentCategoryDao.getDefault().uuid
                        ).first().uuid
                ).first().uuid
        )

        // Each task costs a training lookup, a competence lookup and a resolved-count query. For 5
        // tasks that makes 15 DAO calls.
        val coachTaskItemContainers = tasks.map { task ->
            val training = trainingDao.getByUuid(task.trainingUuid)
            val competence = competenceDao.getByUuid(training.competenceUuid)
            val competenceText = stringResolver.get("COACH_TASKS_ITEM_COMPETENCE", competence.name)
            val trainingText = stringResolver.get("COACH_TASKS_ITEM_TRAINING", training.name)
            val numberOfTimesTrained = taskHistoryEntryDao.getNumberOfTimesResolved(task.uuid)
            // The raw count is passed as a format argument; the wording comes from the resolved
            // string.
            val numberOfTimesTrainedText = stringResolver.get("COACH_TASKS_ITEM_NUMBER_OF_TIMES_TRAINED", numberOfTimesTrained)
            // Uses the favorites presenter's helper, so both lists derive a task's image key the
            // same way.
            val taskImageKey = FavoriteTasksPresenter.getFavoriteTaskImageKey(task)

            CoachTaskItemContainer(
                    task,
                    competenceText,
                    trainingText,
                    numberOfTimesTrainedText,
                    taskImageKey
            )
        }

        // Each branch hides the old element before showing the other. With no tasks, the view's
        // list is not refreshed at all.
        if (coachTaskItemContainers.isEmpty()) {
            view.showCoachTasks(false)
            view.showCoachTasksEmptyHint(true)
        } else {
            view.showCoachTasksEmptyHint(false)
            view.showCoachTasks(true)
            view.refreshCoachTasks(coachTaskItemContainers)
        }
    }

    fun onCoachTaskItemClicked(coachTask: CoachTaskItemContainer) {
        // The origin is always COACH_TASKS, marking this list as where the task was opened from.
        componentNavigator.goToTask(
                navigationComponentState,
                coachTask.task.uuid,
                TaskHistoryEntry.Origin.COACH_TASKS
        )
    }
}

/*
 * Base presenter for task screens. initializeExtras reads the task uuid and origin from the
 * navigation data. create then loads the task, walks up through its training, competence and
 * content category, prepares the statistics logger with their uuids and logs the opening.
 * initializeExtras must run before create, because create reads the lateinit fields it sets. The
 * remaining methods decide skip-button state and post-finish navigation, mostly based on whether
 * the task came from the therapy plan.
 */
package org.alvilio.kotlinnative.components.task

import kotlinx.serialization.serializer

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.ContentCategory
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.statistics.logger.TaskStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * TaskType is the concrete task subtype that create casts the loaded task to.
 */
abstract class TaskPresenter<TaskViewType :TaskView, TaskType : Task>(
        serviceLocator: ServiceLocator, view: TaskViewType) : BasePresenter<TaskViewType>(serviceLocator, view) {

    companion object {
        const val EXTRA_TASK_UUID = "EXTRA_TASK_UUID"
        const val EXTRA_TASK_ORIGIN = "EXTRA_TASK_ORIGIN"
    }

    /**
     * Set by initializeExtras; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var taskUuid: String
    lateinit var taskOrigin: TaskHistoryEntry.Origin

    /**
     * These four are set in create, each from the uuid held by the previous one.
     */
    lateinit var task: TaskType
    lateinit var training: Training
    lateinit var competence: Competence
    lateinit var contentCategory: ContentCategory

    private val contentCategoryDao: ContentCategoryDao by serviceLocator.get()
    private val competenceDao: CompetenceDao by serviceLocator.get()
    private val trainingDao: TrainingDao by serviceLocator.get()
    private val taskDao: TaskDao by serviceLocator.get()
    private val therapyPlanHelper: TherapyPlanHelper by serviceLocator.get()
    private val taskMotivationDialogHelper: TaskMotivationDialogHelper by serviceLocator.get()

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)
        taskUuid = componentNavigationData.getStringNotNull(EXTRA_TASK_UUID)
        val enumNames = TaskHistoryEntry.Origin.values().map { it.name }.toTypedArray()
        // The origin is decoded with the kotlinx.serialization serializer of Origin.
        taskOrigin = componentNavigationData.getObjectNotNull<TaskHistoryEntry.Origin>(EXTRA_TASK_ORIGIN,
                serializer<TaskHistoryEntry.Origin>())
    }

    override fun create() {
        super.create()
        // Unchecked cast: because of type erasure, a mismatched subtype fails only where the task
        // is later used as TaskType.
        task = taskDao.getByUuid(taskUuid) as TaskType
        training = trainingDao.getByUuid(task.trainingUuid)
        competence = competenceDao.getByUuid(training.competenceUuid)
        contentCategory = contentCategoryDao.getByUuid(competence.contentCategoryUuid)

        statisticEventLogger.prepare(
                contentCategory.uuid,
                competence.uuid,
                training.uuid,
                task.uuid)
        statisticEventLogger.run {
            // Inside run this cast smart-casts the logger, and it throws ClassCastException if the
            // logger is another type.
            this as TaskStatisticEventLogger
            logTaskOpened(taskOrigin)
        }
    }

    /**
     * True only when all three hold, e.g. an unresolved therapy-plan task in that app variant; a
     * resolved task gives false.
     */
    fun isSkipButtonEnabled(): Boolean {
        if (appConfig.isSmartAssistEntzApp) {
            if (taskOrigin == TaskHistoryEntry.Origin.THERAPY_PLAN) {
                if (!therapyPlanHelper.isTaskResolved(task.uuid)) {
                    return true
                }
            }
        }

        return false
    }

    fun displayTaskMotivationDialog(continueFunction: () -> Unit) {
        taskMotivationDialogHelper.displayTaskMotivationDialog(view, competence, taskOrigin, continueFunction)
    }

    /**
     * True only for therapy-plan tasks that have no next task in their training.
     */
    fun shouldGoToDashboardOnFinishComponent(): Boolean {
        if (taskOrigin == TaskHistoryEntry.Origin.THERAPY_PLAN) {
            if (therapyPlanHelper.getNextTaskInTraining(task) == null) {
                return true
            }
        }
        return false
    }

    fun finishComponentOrGoToDashboard() {
        // The view is finished first, and the dashboard is opened afterwards only if needed.
        view.finishComponent()
        if (shouldGoToDashboardOnFinishComponent()) {
            goToDashboard()
        }
    }

    fun goToDashboard() {
        componentNavigator.goToDashboard(navigationComponentState)
    }
}

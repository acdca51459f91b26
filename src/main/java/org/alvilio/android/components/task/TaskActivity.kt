/*
 * Base screen for task activities that records what the user does with a task and checks whether
 * the training is done. The presenter supplies every identifier (content category, competence,
 * training, task, origin, category), and the helpers come from the service locator through
 * property delegation. Each recording call stamps the entry with the time of the call, so the
 * presenter must already hold its task data when these methods run.
 */
package org.alvilio.android.components.task

import com.soywiz.klock.DateTime
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelper
import org.alvilio.kotlinnative.components.task.TaskPresenter
import org.alvilio.kotlinnative.components.task.TaskView
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get
import org.alvilio.kotlinnative.dialogs.task.SkipTaskDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.Task

/**
 * The type parameters tie the view, the presenter and the task type together, so the presenter
 * this screen gets is typed for its own task kind.
 */
abstract class TaskActivity <
        TaskViewType: TaskView,
        TaskPresenterType: TaskPresenter<TaskViewType, TaskType>,
        TaskType: Task>: AbstractPresenterActivity<TaskViewType, TaskPresenterType>(), TaskView
{
    protected val skipTaskDialogFacade: SkipTaskDialogFacade by getServiceLocator().get()
    protected val taskHistoryEntryHelper: TaskHistoryEntryHelper by getServiceLocator().get()

    protected val therapyPlanHelper: TherapyPlanHelper by getServiceLocator().get()

    // Passes this activity with the presenter's task uuid and origin to the plan helper; whether
    // and when the callback runs is up to that helper.
    fun checkIfTrainingDone(callback: () -> Unit) {
        return therapyPlanHelper.checkIfTrainingFinished(
                this,
                presenter.taskUuid,
                presenter.taskOrigin,
                callback
        )
    }

    // A skip is recorded through its own helper method, with no entry type or payload, unlike the
    // general entry below.
    fun registerTaskSkipped() {
        taskHistoryEntryHelper.registerTaskSkipped(
            contentCategoryUuid = presenter.contentCategory.uuid,
            competenceUuid = presenter.competence.uuid,
            trainingUuid = presenter.training.uuid,
            taskUuid = presenter.task.uuid,
            origin = presenter.taskOrigin,
            category = presenter.task.category,
            timestamp = DateTime.now()
        )
    }

    // The data payload may be null and is forwarded unchanged with the given entry type.
    fun registerTaskHistoryEntry(type: TaskHistoryEntry.Type, data: String?) {
        taskHistoryEntryHelper.registerTaskHistoryEntry(
            contentCategoryUuid = presenter.contentCategory.uuid,
            competenceUuid = presenter.competence.uuid,
            trainingUuid = presenter.training.uuid,
            taskUuid = presenter.task.uuid,
            origin = presenter.taskOrigin,
            category = presenter.task.category,
            timestamp = DateTime.now(),
            type = type,
            data = data
        )

    }
}

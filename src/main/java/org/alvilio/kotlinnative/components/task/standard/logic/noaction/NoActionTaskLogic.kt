/*
 * Records a history entry of type NoActionStandardTask for a standard task, taking all of its
 * context from the presenter.
 */
package org.alvilio.kotlinnative.components.task.standard.logic.noaction

import org.alvilio.kotlinnative.components.task.standard.AbstractTaskLogic
import org.alvilio.kotlinnative.components.task.standard.StandardTaskPresenter
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

class NoActionTaskLogic(serviceLocator: ServiceLocator) : AbstractTaskLogic(serviceLocator) {

    fun registerTaskHistoryEntry(presenter: StandardTaskPresenter) {
        // Uses the task's own category for the category argument and null for the last argument,
        // then hands everything to the inherited eight-argument overload.
        registerTaskHistoryEntry(
            presenter.contentCategory,
            presenter.competence,
            presenter.training,
            presenter.task,
            presenter.taskOrigin,
            presenter.task.category,
            TaskHistoryEntry.Type.NoActionStandardTask,
            null
        )
    }
}

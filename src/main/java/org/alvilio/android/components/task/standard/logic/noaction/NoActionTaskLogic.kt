/*
 * Defines the task logic for a standard task that asks for no input, so it supplies no
 * task-specific view (it returns null). Its only state is a flag read by shouldEnableDoneButton,
 * which starts true and is cleared by reset. Registering history records a NoActionStandardTask
 * entry with a null second argument.
 */
package org.alvilio.android.components.task.standard.logic.noaction

import org.alvilio.android.components.task.standard.StandardTaskContent
import org.alvilio.android.components.task.standard.logic.AbstractTaskContentLayout
import org.alvilio.android.components.task.standard.logic.AbstractTaskLogic
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

class NoActionTaskLogic(serviceLocator: ServiceLocator,
                        view: View,
                        taskContent: StandardTaskContent,
                        task: StandardTask)
    : AbstractTaskLogic<AbstractTaskContentLayout<*>>(serviceLocator, view, taskContent, task) {

    /**
     * Starts true, so the done button is enabled from construction until reset is called.
     */
    private var isDoneEnabled = true

    override fun shouldEnableDoneButton(): Boolean {
        return isDoneEnabled
    }

    override fun doRegisterTaskHistoryEntry() {
        registerTaskHistoryEntry(TaskHistoryEntry.Type.NoActionStandardTask, null)
    }

    /**
     * After reset, shouldEnableDoneButton returns false.
     */
    override fun reset() {
        isDoneEnabled = false
    }

    override fun doCreateTaskSpecificView(): AbstractTaskContentLayout<*>? = null
}

/*
 * Handles a free-text task without keeping text of its own. It asks the content layout for the
 * trimmed text each time it needs it. It enables the done button only for non-empty text, records
 * that text as the history entry and clears the field on reset.
 */
package org.alvilio.android.components.task.standard.logic.text

import org.alvilio.android.components.asContext
import org.alvilio.android.components.task.standard.StandardTaskContent
import org.alvilio.android.components.task.standard.logic.AbstractTaskLogic
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

class TextTaskLogic(serviceLocator: ServiceLocator,
                    view: View,
                    taskContent: StandardTaskContent,
                    task: StandardTask) :
        AbstractTaskLogic<TextTaskContentLayout>(serviceLocator, view, taskContent, task) {

    override fun doCreateTaskSpecificView(): TextTaskContentLayout {
        return TextTaskContentLayout_.build(view.asContext())
    }

    override fun shouldEnableDoneButton(): Boolean {
        // Needs the content layout to exist; "   " counts as empty while " a " counts as filled.
        return taskContentLayout!!.getText().isNotEmpty()
    }

    override fun doRegisterTaskHistoryEntry() {
        // The trimmed form is stored, the same value the done-button check judged.
        val text : String = taskContentLayout!!.getText()
        registerTaskHistoryEntry(TaskHistoryEntry.Type.TextStandardTask, text)
    }

    override fun reset() {
        taskContentLayout!!.clearText()
    }

    fun onTextChanged() {
        checkDoneButton()
    }
}

/*
 * Declares how a story dialog is shown for a competence and a task, together with the id constant
 * that names that dialog.
 */
package org.alvilio.kotlinnative.dialogs.story

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.task.Task

interface ShowStoryDialogFacade {

    /**
     * Takes the calling view and presenter plus the competence, the task and its origin, and
     * returns the shown Dialog, typed with the alvilio action listener and parameter bundle.
     */
    fun showShowStoryDialog(
        view: View,
        presenter: Presenter,
        competence: Competence,
        task: Task,
        taskOrigin: TaskHistoryEntry.Origin
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        const val DIALOG_ID_SHOW_STORY = "DIALOG_ID_SHOW_STORY"
    }
}

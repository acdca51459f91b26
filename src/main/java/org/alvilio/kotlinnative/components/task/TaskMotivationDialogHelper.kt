package org.alvilio.kotlinnative.components.task

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence

interface TaskMotivationDialogHelper {

    /**
     * Depending on the task origin and the number of existing task history entries, displays the task motivation dialog
     */
    fun displayTaskMotivationDialog(view: View, competence: Competence, taskOrigin: TaskHistoryEntry.Origin, continueFunction: () -> Unit)
}

/*
 * Declares how to open the reminder dialog for one favorite task. The two callbacks let the caller
 * react after a save or a delete has been handled.
 */
package org.alvilio.kotlinnative.dialogs.favorites

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.model.database.FavoriteTask

interface FavoriteTaskReminderDialogFacade {

    fun showFavoriteTaskReminderDialog(
            view: View,
            favoriteTask: FavoriteTask,
            onSaveClicked: () -> Unit,
            onDeleteClicked: () -> Unit
    ): Dialog<FavoriteTaskReminderDialogActionListener, FavoriteTaskReminderDialogParameterBundle>

    companion object {
        // The implementation passes this as dialogId in the bundle it builds.
        const val DIALOG_ID_FAVORITE_TASK_REMINDER = "DIALOG_ID_FAVORITE_TASK_REMINDER"
    }
}

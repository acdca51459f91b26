/*
 * Declares how to show a confirmation dialog for changing a task's input method, which takes a
 * continuation callback, and the id of that dialog.
 */
package org.alvilio.kotlinnative.dialogs.task

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface ChangeTaskInputMethodDialog {

    fun showChangeTaskInputMethodDialog(
        view: View,
        continueFunction: () -> Unit
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        // Used as the dialogId of the parameter bundle built for this dialog.
        const val DIALOG_ID_CHANGE_TASK_INPUT_METHOD = "DIALOG_ID_CHANGE_TASK_INPUT_METHOD"
    }
}

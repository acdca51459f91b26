/*
 * Declares how to show a dialog that offers to skip a task, with a skip action, an optional
 * dismiss callback and the dialog's id.
 */
package org.alvilio.kotlinnative.dialogs.task

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface SkipTaskDialogFacade {

    /**
     * onDismissCallback defaults to null, so callers may leave it out.
     */
    fun showSkipTaskDialog(
        view: View,
        onSkip: () -> Unit,
        onDismissCallback: (() -> Unit)? = null
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        const val DIALOG_ID_SKIP_TASK = "DIALOG_ID_SKIP_TASK"
    }
}

/*
 * Declares how to show the dialog for removing a favorite task. It takes a view and a no-argument
 * callback and returns a dialog typed with the shared Alvilio listener and bundle.
 */
package org.alvilio.kotlinnative.dialogs.favorites

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface RemoveFavoriteTaskDialogFacade {

    fun showRemoveFavoriteTaskDialog(
            view: View,
            callback: () -> Unit
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        // Identifier for this dialog, in the same style as the reminder dialog's id.
        const val DIALOG_ID_REMOVE_FAVORITE_TASK = "DIALOG_ID_REMOVE_FAVORITE_TASK"
    }
}

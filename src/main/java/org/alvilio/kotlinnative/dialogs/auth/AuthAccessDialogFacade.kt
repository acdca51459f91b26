/*
 * Declares how callers show an authorization-access error dialog that displays a caller-supplied
 * message and returns the shown dialog.
 */
package org.alvilio.kotlinnative.dialogs.auth

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface AuthAccessDialogFacade {
    fun showAuthAccessErrorDialog(
        view: View,
        message: String,
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        // Dialog id that the implementation puts in the dialog's parameter bundle.
        const val DIALOG_ID_AUTH_ACCESS = "DIALOG_ID_AUTH_ACCESS"
    }
}

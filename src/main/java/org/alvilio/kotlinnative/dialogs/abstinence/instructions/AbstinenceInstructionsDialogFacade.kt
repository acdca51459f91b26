/*
 * Declares the contract for showing the abstinence instructions dialog. Callers pass a view, a
 * presenter, a date and two close callbacks, and get back the created dialog.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.instructions

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface AbstinenceInstructionsDialogFacade {

    fun showAbstinenceInstructionsDialog(
        view: View,
        presenter: Presenter,
        date: String,
        abstinenceCravingDialogCloseCallback: () -> Unit,
        abstinenceCounterDialogCloseCallback: () -> Unit

    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {

        // Identifier that the implementation places in the dialog's parameter bundle.
        const val DIALOG_ID_ABSTINENCE_INSTRUCTIONS = "DIALOG_ID_ABSTINENCE_INSTRUCTIONS"
    }
}

/*
 * Declares how to show the craving dialog and the identifier that tags its parameters. Callers
 * pass one callback for when the craving dialog closes and one for when the counter dialog that
 * follows it closes.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.craving

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog

interface AbstinenceCravingDialogFacade {

    fun showAbstinenceCravingDialog(
        view: View,
        presenter: Presenter,
        date: String,
        abstinenceCravingDialogCloseCallback: () -> Unit,
        abstinenceCounterDialogCloseCallback: () -> Unit,
    ): Dialog<AbstinenceCravingDialogActionListener, AbstinenceCravingDialogParameterBundle>

    companion object {
        // Used as the dialogId of the parameter bundle built when the dialog is shown.
        const val DIALOG_ID_ABSTINENCE_CRAVING = "DIALOG_ID_ABSTINENCE_CRAVING"
    }

}

/*
 * Declares how the abstinence counter dialog is opened for a given date string, with a presenter
 * and a callback that the caller supplies to run once the dialog has closed.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.counter

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog

interface AbstinenceCounterDialogFacade {

    companion object {
        const val DIALOG_ID_ABSTINENCE_COUNTER = "DIALOG_ID_ABSTINENCE_COUNTER"
    }

    fun showAbstinenceCounterDialog(
            view: View,
            presenter: Presenter,
            date: String,
            abstinenceCounterDialogCloseCallback: () -> Unit
    ): Dialog<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>
}

/*
 * Defines the callbacks the abstinence counter dialog invokes for its Yes, No and Save buttons;
 * each one receives the dialog itself so that the handler can close it.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.counter

import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener

abstract class AbstinenceCounterDialogActionListener : DialogActionListener() {

    abstract fun onYesClicked(dialog: Dialog<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>)
    abstract fun onNoClicked(dialog: Dialog<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>)
    /**
     * Unlike Yes and No, Save also passes an integer along with the dialog.
     */
    abstract fun onSaveClicked(
            dialog: Dialog<AbstinenceCounterDialogActionListener, AbstinenceCounterDialogParameterBundle>,
            number: Int
    )

}

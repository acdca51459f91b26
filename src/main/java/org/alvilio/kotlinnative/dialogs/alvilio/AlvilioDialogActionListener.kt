/*
 * Default button handling for Alvilio dialogs: each of the positive, negative and neutral actions
 * closes the dialog, and a subclass overrides one to replace that closing behaviour.
 */
package org.alvilio.kotlinnative.dialogs.alvilio

import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener

open class AlvilioDialogActionListener : DialogActionListener() {
    open fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
        dialog.close()
    }

    open fun onNegativeAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
        dialog.close()
    }

    open fun onNeutralAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
        dialog.close()
    }
}

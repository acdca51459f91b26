/*
 * Base listener for celebration dialogs that adds an abstract continue-click callback, which every
 * concrete celebration listener must implement and which receives the dialog typed with the
 * celebration listener and bundle.
 */
package org.alvilio.kotlinnative.dialogs.celebration

import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener

abstract class CelebrationDialogActionListener : DialogActionListener() {
    abstract fun onContinueClicked(
        dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>,
    )
}

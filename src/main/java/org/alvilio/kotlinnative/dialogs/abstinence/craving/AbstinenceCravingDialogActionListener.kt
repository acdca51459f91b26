/*
 * Declares the callback for the craving dialog, which receives the dialog, the position of the
 * chosen rating option and that option's text.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.craving

import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener

abstract class AbstinenceCravingDialogActionListener: DialogActionListener() {
    abstract fun onRating(dialog: Dialog<AbstinenceCravingDialogActionListener, AbstinenceCravingDialogParameterBundle>, index: Int, value: String)
}

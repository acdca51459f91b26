/*
 * Declares how the abstinence celebration dialog is opened on a view and returned to the caller,
 * plus the fixed id that marks that dialog in its parameter bundle.
 */
package org.alvilio.kotlinnative.dialogs.abstinence.celebration

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle

interface AbstinenceCelebrationDialogFacade {

    companion object {
        const val DIALOG_ID_ABSTINENCE_CELEBRATION = "DIALOG_ID_ABSTINENCE_CELEBRATION"
    }

    fun showAbstinenceCelebrationDialog(
            view: View
    ): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>
}

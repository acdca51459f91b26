/*
 * Declares how to show the warning dialog about removing the last competence, and the id string
 * that tags that dialog.
 */
package org.alvilio.kotlinnative.dialogs.competenceselection

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface RemoveLastCompetenceWarningDialogFacade {
    fun showRemoveLastCompetenceWarningDialog(view : View) : Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        // The implementation passes this id as the first argument of the dialog's parameter
        // bundle.
        const val DIALOG_ID_REMOVE_LAST_COMPETENCE_WARNING = "DIALOG_ID_REMOVE_LAST_COMPETENCE_WARNING"
    }
}

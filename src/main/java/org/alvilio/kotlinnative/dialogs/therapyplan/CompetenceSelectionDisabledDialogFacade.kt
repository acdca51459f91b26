/*
 * Declares how to show a dialog telling the user that competence selection is disabled, using the
 * generic Alvilio dialog types and a fixed ID.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface CompetenceSelectionDisabledDialogFacade {

    companion object {
        const val DIALOG_ID_COMPETENCE_SELECTION_DISABLED = "DIALOG_ID_COMPETENCE_SELECTION_DISABLED"
    }

    /**
     * Only the host view is needed, because the dialog carries no caller data or callback.
     */
    fun showCompetenceSelectionDisabledDialog(view : View) : Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>
}

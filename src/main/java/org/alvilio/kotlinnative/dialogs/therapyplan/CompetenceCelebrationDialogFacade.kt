/*
 * Declares how to show a dialog that celebrates a competence, reusing the celebration dialog types
 * and keyed by a fixed ID string.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.model.database.content.Competence

interface CompetenceCelebrationDialogFacade {

    companion object {
        const val DIALOG_ID_COMPETENCE_CELEBRATION = "DIALOG_ID_COMPETENCE_CELEBRATION"
    }

    /**
     * Unlike the task motivation contract, the callback receives the dialog itself, so the caller
     * can act on it after the user continues.
     */
    fun showCompetenceCelebrationDialog(view: View, competence: Competence, callback: (Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) -> Unit) : Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>
}

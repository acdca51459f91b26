/*
 * Declares how to show the therapy plan instructions dialog through the Alvilio dialog types,
 * keyed by a fixed dialog ID string.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface TherapyPlanInstructionsDialogFacade {

    companion object {
        const val DIALOG_ID_THERAPY_PLAN_INSTRUCTIONS = "DIALOG_ID_THERAPY_PLAN_INSTRUCTIONS"
    }

    /**
     * Unlike the other facades here, this one takes a Presenter rather than a View as the dialog's
     * host.
     */
    fun showTherapyPlanInstructionsDialog(presenter: Presenter) : Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>
}

/*
 * Declares how to show a dismissable dialog saying a training is disabled on a given view, and the
 * fixed id the implementation puts on that dialog.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface TrainingDisabledDialogFacade {

    fun showTrainingDisabledDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        const val DIALOG_ID_TRAINING_DISABLED = "DIALOG_ID_TRAINING_DISABLED"
    }
}

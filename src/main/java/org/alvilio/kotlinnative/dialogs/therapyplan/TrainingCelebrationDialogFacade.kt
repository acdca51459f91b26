/*
 * Declares how to show a celebration dialog for a training on a given view, with a callback that
 * receives the dialog. It also fixes the id that marks such dialogs.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.model.database.content.Training

interface TrainingCelebrationDialogFacade {

    fun showTrainingCelebrationDialog(
        view: View,
        training: Training,
        callback: (dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) -> Unit
    ): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>

    companion object {
        // The implementation uses this value as the dialog id in its bundle.
        const val DIALOG_ID_TRAINING_CELEBRATION = "DIALOG_ID_TRAINING_CELEBRATION"
    }

}

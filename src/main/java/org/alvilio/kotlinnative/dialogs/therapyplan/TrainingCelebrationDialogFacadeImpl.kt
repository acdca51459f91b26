/*
 * Shows a celebration dialog that names a given training and shows the current user's avatar, then
 * hands control back to the caller. The listener closes the dialog when continue is clicked and
 * only then calls the caller's callback with it, so the caller decides what happens next. The
 * strings come from the string resolver and the avatar from the user manager. Both are read when
 * the dialog is built.
 */
package org.alvilio.kotlinnative.dialogs.therapyplan

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogFactory
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

class TrainingCelebrationDialogFacadeImpl(serviceLocator: ServiceLocator) : TrainingCelebrationDialogFacade {

    private val celebrationDialogFactory by serviceLocator.get<CelebrationDialogFactory>()

    private val stringResolver by serviceLocator.get<StringResolver>()

    private val userManager by serviceLocator.get<UserManager>()

    override fun showTrainingCelebrationDialog(
        view: View,
        training: Training,
        callback: (dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) -> Unit
    ): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle> {

        // Closing first and then calling back means the callback runs after the dialog is closed.
        // Swapping the order would start the caller's next step while the dialog is still open.
        val dialogActionListener = object : CelebrationDialogActionListener() {
            override fun onContinueClicked(dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) {
                dialog.close()
                callback(dialog)
            }
        }

        // The training name is passed as an argument to the text resource so the text can include
        // it. canDismiss is false, so continue is the only action defined.
        val dialogParameterBundle = CelebrationDialogParameterBundle(
            dialogId = TrainingCelebrationDialogFacade.DIALOG_ID_TRAINING_CELEBRATION,
            canDismiss = false,
            title = stringResolver.get("DIALOG_THERAPY_PLAN_TRAINING_CELEBRATION_TITLE"),
            text = stringResolver.get("DIALOG_THERAPY_PLAN_TRAINING_CELEBRATION_TEXT", training.name),
            avatar = userManager.avatar
        )

        return celebrationDialogFactory.createDialogAndShow(
            view,
            dialogActionListener,
            dialogParameterBundle
        )

    }

}

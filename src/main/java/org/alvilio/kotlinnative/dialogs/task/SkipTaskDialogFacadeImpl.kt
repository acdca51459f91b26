/*
 * Shows a dismissable dialog that offers to skip the current task. The caller's onSkip runs on the
 * positive action, and the optional onDismissCallback runs when the dialog is dismissed. Texts
 * come from the string resolver, and the dialog factory creates and shows the dialog for the given
 * view.
 */
package org.alvilio.kotlinnative.dialogs.task

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogParameterBundle
import org.alvilio.kotlinnative.dialogs.DialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

class SkipTaskDialogFacadeImpl(serviceLocator: ServiceLocator) : SkipTaskDialogFacade {

    private val alvilioDialogFactory by serviceLocator.get<AlvilioDialogFactory>()

    private val stringResolver by serviceLocator.get<StringResolver>()

    override fun showSkipTaskDialog(
        view: View,
        onSkip: () -> Unit,
        onDismissCallback: (() -> Unit)?
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        // Two hooks are overridden: the positive action runs onSkip, and dismissal runs the
        // optional callback.
        val dialogActionListener = object : AlvilioDialogActionListener() {
            override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                super.onPositiveAction(dialog)
                // Runs after the base positive handling.
                onSkip()
            }

            // The dismiss hook takes the general Dialog<DialogActionListener,
            // DialogParameterBundle> type, while the positive hook takes the Alvilio-specific
            // type.
            override fun onDismiss(dialog: Dialog<DialogActionListener, DialogParameterBundle>) {
                super.onDismiss(dialog)
                // The safe call makes a null callback a no-op, so dismissal then runs only the
                // base handling.
                onDismissCallback?.invoke()
            }
        }

        // Only a positive button text is set, with no negative one.
        val dialogParameterBundle = AlvilioDialogParameterBundle(
            dialogId = SkipTaskDialogFacade.DIALOG_ID_SKIP_TASK,
            canDismiss = true,
            title = stringResolver.get("DIALOG_SKIP_TASK_TITLE"),
            text = stringResolver.get("DIALOG_SKIP_TASK_TEXT"),
            positiveButtonText = stringResolver.get("DIALOG_SKIP_TASK_POSITIVE_BUTTON")
        )

        return alvilioDialogFactory.createDialogAndShow(
            view,
            dialogActionListener,
            dialogParameterBundle
        )

    }

}

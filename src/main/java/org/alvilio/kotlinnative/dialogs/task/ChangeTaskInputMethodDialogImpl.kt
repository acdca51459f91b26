/*
 * Shows a dismissable two-button dialog that asks the user to confirm changing the task input
 * method. It runs the caller's continuation when the user confirms. Texts come from the string
 * resolver. The dialog factory creates and shows the dialog for the given view and returns it.
 */
package org.alvilio.kotlinnative.dialogs.task

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

class ChangeTaskInputMethodDialogImpl(serviceLocator: ServiceLocator) : ChangeTaskInputMethodDialog {

    private val alvilioDialogFactory by serviceLocator.get<AlvilioDialogFactory>()

    private val stringResolver by serviceLocator.get<StringResolver>()

    override fun showChangeTaskInputMethodDialog(
        view: View,
        continueFunction: () -> Unit
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        // Only onPositiveAction is overridden, so continueFunction is reached only through the
        // positive action.
        val dialogActionListener = object : AlvilioDialogActionListener() {
            override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                // The base handling runs before the caller's continuation.
                super.onPositiveAction(dialog)
                continueFunction()
            }
        }

        // Unlike the skip and story dialogs, this bundle also sets a negative button text. All
        // four texts are looked up by fixed keys.
        val dialogParameterBundle = AlvilioDialogParameterBundle(
            dialogId = ChangeTaskInputMethodDialog.DIALOG_ID_CHANGE_TASK_INPUT_METHOD,
            canDismiss = true,
            title = stringResolver.get("DIALOG_CHANGE_TASK_INPUT_METHOD_TITLE"),
            text = stringResolver.get("DIALOG_CHANGE_TASK_INPUT_METHOD_TEXT"),
            positiveButtonText = stringResolver.get("DIALOG_CHANGE_TASK_INPUT_METHOD_POSITIVE_BUTTON"),
            negativeButtonText = stringResolver.get("DIALOG_CHANGE_TASK_INPUT_METHOD_NEGATIVE_BUTTON")
        )

        // The created dialog is returned, so the caller can hold on to it.
        return alvilioDialogFactory.createDialogAndShow(
            view,
            dialogActionListener,
            dialogParameterBundle
        )

    }

}

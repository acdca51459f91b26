/*
 * Shows a dismissible confirmation dialog for removing a favorite task, with a localized title,
 * text and positive-button label, and returns the shown dialog. The caller's callback runs only
 * when the positive action fires.
 */
package org.alvilio.kotlinnative.dialogs.favorites

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

class RemoveFavoriteTaskDialogFacadeImpl(serviceLocator: ServiceLocator) : RemoveFavoriteTaskDialogFacade {

    /**
     * Both collaborators come from the service locator through property delegation: the delegate
     * is obtained when the facade is built and is read each time the property is used.
     */
    private val alvilioDialogFactory: AlvilioDialogFactory by serviceLocator.get<AlvilioDialogFactory>()
    private val stringResolver: StringResolver by serviceLocator.get<StringResolver>()

    override fun showRemoveFavoriteTaskDialog(view: View, callback: () -> Unit): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {
        val actionListener = object : AlvilioDialogActionListener() {
            // The callback runs before the inherited positive handling, so the caller's removal
            // work happens first. Only this override calls the callback, so leaving the dialog any
            // other way skips it.
            override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                callback()
                super.onPositiveAction(dialog)
            }
        }
        // The dialog id here is a literal string, not a constant shared through the interface.
        val bundle = AlvilioDialogParameterBundle(
                dialogId = "DIALOG_ID_REMOVE_FAVORITE_TASK",
                canDismiss = true,
                title = stringResolver.get("DIALOG_REMOVE_FAVORITE_TITLE"),
                text = stringResolver.get("DIALOG_REMOVE_FAVORITE_TEXT"),
                positiveButtonText = stringResolver.get("DIALOG_REMOVE_FAVORITE_POSITIVE_BUTTON"))

        return alvilioDialogFactory
                .createDialogAndShow(view = view,
                        actionListener = actionListener,
                        parameterBundle = bundle)
    }
}

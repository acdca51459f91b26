/*
 * Builds and shows the logout dialog: it resolves the localized title, text and confirm label,
 * attaches a listener, and lets the Alvilio factory create and show the dialog on the presenter's
 * view. On confirm, the listener runs the caller's callback first, then disables the dialog's
 * inputs, then starts the user logout in the background. The listener is an inner class so it can
 * reach the facade's user manager. Only the positive label is set; the negative and neutral labels
 * are passed as null.
 */
package org.alvilio.kotlinnative.dialogs.logout

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

class LogoutDialogFacadeImpl(
        serviceLocator: ServiceLocator
) : LogoutDialogFacade {
    private val alvilioDialogFactory by serviceLocator.get<AlvilioDialogFactory>()
    private val stringResolver by serviceLocator.get<StringResolver>()
    private val userManager by serviceLocator.get<UserManager>()

    override fun showLogoutDialog(
            presenter: Presenter,
            logoutCallback: () -> Unit
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {
        val dialogListener = LogoutActionListener(logoutCallback)
        val dialogParameterBundle = AlvilioDialogParameterBundle(
                dialogId = LogoutDialogFacade.DIALOG_ID_LOGOUT,
                canDismiss = true,
                title = stringResolver.get("DIALOG_LOGOUT_TITLE"),
                text = stringResolver.get("DIALOG_LOGOUT_TEXT"),
                positiveButtonText = stringResolver.get("DIALOG_LOGOUT_POSITIVE_BUTTON"),
                negativeButtonText = null,
                neutralButtonText = null
        )
        return alvilioDialogFactory.createDialogAndShow(presenter.view, dialogListener, dialogParameterBundle)
    }

    inner class LogoutActionListener(
            private val logoutCallback: () -> Unit
    ) : AlvilioDialogActionListener(), CoroutineAware {
        /**
         * This does not call super, so the dialog is not closed here. The disabled inputs keep the
         * user from confirming again while logout runs.
         */
        override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
            //Call the callback directly after the button was clicked
            logoutCallback()

            // Disable the inputs for the dialog
            dialog.setInputFieldsEnabled(false)

            // fire the logout, not waiting for a result at this time
            background {
                // Runs through the listener's CoroutineAware background helper and passes the
                // dialog's view to the user manager, so this method returns before logout
                // finishes.
                userManager.logout(dialog.view)
            }
        }
    }
}

/*
 * Builds and shows an error dialog that cannot be dismissed: its body text is the caller's
 * message, and its title and button label come from StringResolver lookups. The dialog factory,
 * application utility and string resolver are obtained through property delegates returned by the
 * service locator. Pressing the positive button closes the application through ApplicationUtil,
 * using the dialog's own view.
 */
package org.alvilio.kotlinnative.dialogs.auth

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.util.application.ApplicationUtil

class AuthAccessDialogFacadeImpl(
    serviceLocator: ServiceLocator,
) : AuthAccessDialogFacade {
    private val alvilioDialogFactory by serviceLocator.get(AlvilioDialogFactory::class)
    private val applicationUtil by serviceLocator.get(ApplicationUtil::class)
    private val stringResolver by serviceLocator.get(StringResolver::class)

    override fun showAuthAccessErrorDialog(
        view: View,
        message: String,
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {
        val listener = AuthAccessErrorActionListener()
        // canDismiss is false here, unlike the first-time chat dialog, and the positive action is
        // the only one the listener overrides.
        val paramsBundle = AlvilioDialogParameterBundle(
            dialogId = AuthAccessDialogFacade.DIALOG_ID_AUTH_ACCESS,
            canDismiss = false,
            title = stringResolver.get("DIALOG_AUTH_ACCESS_ERROR_TITLE"),
            text = message,
            positiveButtonText = stringResolver.get("DIALOG_AUTH_ACCESS_POSITIVE_BUTTON"),
        )
        return alvilioDialogFactory.createDialogAndShow(
            view = view,
            actionListener = listener,
            parameterBundle = paramsBundle,
        )
    }

    /**
     * Declared inner so it can reach the outer instance's applicationUtil; every call to
     * showAuthAccessErrorDialog creates a new listener.
     */
    inner class AuthAccessErrorActionListener : AlvilioDialogActionListener() {
        override fun onPositiveAction(
            dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>,
        ) {
            // Uses the view held by the dialog, because the view passed to
            // showAuthAccessErrorDialog is not available inside the listener.
            applicationUtil.closeApplication(dialog.view)
        }
    }
}

/*
 * Contract for showing the logout confirmation from a presenter, with a callback for the confirm
 * action and the shown dialog returned to the caller.
 */
package org.alvilio.kotlinnative.dialogs.logout

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface LogoutDialogFacade {
    fun showLogoutDialog(
            presenter: Presenter,
            logoutCallback: () -> Unit
    ) : Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        // The implementation passes this as the bundle's dialogId, so other code can recognise the
        // logout dialog.
        const val DIALOG_ID_LOGOUT = "DIALOG_ID_LOGOUT"
    }
}

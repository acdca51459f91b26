/*
 * Declares the contract for warning that the account is logged in on another device, exposing the
 * dialog id and a show method that takes a presenter and a support email address.
 */
package org.alvilio.kotlinnative.dialogs.login

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface LoggedInOnAnotherDeviceDialogFacade {
    companion object {
        const val DIALOG_ID_LOGGED_IN_ON_ANOTHER_DEVICE = "DIALOG_ID_LOGGED_IN_ON_ANOTHER_DEVICE"
    }

    fun showLoggedInOnAnotherDeviceDialog(presenter: Presenter, supportEmail: String): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>
}

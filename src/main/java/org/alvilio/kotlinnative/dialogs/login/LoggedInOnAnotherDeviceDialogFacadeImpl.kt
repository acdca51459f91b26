/*
 * Shows the logged-in-on-another-device warning through the generic dialog factory, using a
 * dismissable bundle with a localized title, text and a single positive button, hosted in the
 * presenter's view.
 */
package org.alvilio.kotlinnative.dialogs.login

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver

class LoggedInOnAnotherDeviceDialogFacadeImpl constructor(serviceLocator: ServiceLocator) : LoggedInOnAnotherDeviceDialogFacade {

    private val alvilioDialogFactory by serviceLocator.get(AlvilioDialogFactory::class)
    private val stringResolver by serviceLocator.get(StringResolver::class)

    override fun showLoggedInOnAnotherDeviceDialog(presenter: Presenter, supportEmail: String): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {
        val parameterBundle = AlvilioDialogParameterBundle(
                dialogId = LoggedInOnAnotherDeviceDialogFacade.DIALOG_ID_LOGGED_IN_ON_ANOTHER_DEVICE,
                canDismiss = true,
                title = stringResolver.get("DIALOG_LOGGED_IN_ON_ANOTHER_DEVICE_TITLE"),
                text = stringResolver.get("DIALOG_LOGGED_IN_ON_ANOTHER_DEVICE_TEXT", supportEmail),
                positiveButtonText = stringResolver.get("DIALOG_LOGGED_IN_ON_ANOTHER_DEVICE_POSITIVE_BUTTON"))

        // A plain listener instance with no overrides is used, so button presses get only the base
        // listener's behaviour, and the caller gets the shown dialog back.
        return alvilioDialogFactory.createDialogAndShow(presenter.view, AlvilioDialogActionListener(), parameterBundle)
    }
}

/*
 * Builds and shows a celebration dialog for the attended-first-appointment follow-up, with a
 * localized title and text, the current user's avatar, and a listener that closes the dialog when
 * continue is clicked. The collaborators come from the service locator through property delegates,
 * and the dialog the factory returns is handed back to the caller.
 */
package org.alvilio.kotlinnative.dialogs.followup

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogFactory
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.user.UserManager

class FollowUpAttendedFirstAppointmentDialogFacadeImpl constructor(serviceLocator: ServiceLocator) : FollowUpAttendedFirstAppointmentDialogFacade {

    private val celebrationDialogFactory by serviceLocator.get(CelebrationDialogFactory::class)
    private val stringResolver by serviceLocator.get(StringResolver::class)
    private val userManager by serviceLocator.get(UserManager::class)

    override fun showFollowUpAttendedFirstAppointmentDialog(view: View): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle> {
        // The only override closes the dialog on continue, so no further action follows that
        // click.
        val actionListener = object : CelebrationDialogActionListener() {
            override fun onContinueClicked(dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) {
                dialog.close()
            }
        }

        val parameterBundle = CelebrationDialogParameterBundle(
                dialogId = "DIALOG_ID_FOLLOW_UP_ATTENDED_FIRST_APPOINTMENT",
                canDismiss = true,
                title = stringResolver.get("DIALOG_FOLLOW_UP_ACTION_ATTENDED_FIRST_APPOINTMENT_TITLE"),
                text = stringResolver.get("DIALOG_FOLLOW_UP_ACTION_ATTENDED_FIRST_APPOINTMENT_TEXT"),
                avatar = userManager.avatar!!)

        return celebrationDialogFactory.createDialogAndShow(view, actionListener, parameterBundle)
    }

}

/*
 * Builds and shows a dismissible celebration dialog once an appropriate follow-up measure has
 * started, using a localized title and text plus the current user's avatar, and returns the shown
 * dialog. Its listener just closes the dialog when continue is clicked, and nothing is reported
 * back to the caller.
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
import org.alvilio.kotlinnative.di.servicelocator.get

class FollowUpAppropriateMeasureStartedDialogFacadeImpl(serviceLocator: ServiceLocator) : FollowUpAppropriateMeasureStartedDialogFacade {

    private val celebrationDialogFactory: CelebrationDialogFactory by serviceLocator.get<CelebrationDialogFactory>()
    private val stringResolver: StringResolver by serviceLocator.get<StringResolver>()
    private val userManager: UserManager by serviceLocator.get<UserManager>()

    override fun showFollowUpAppropriateMeasureStartedDialog(view: View): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle> {
        val actionListener = object : CelebrationDialogActionListener() {
            // Continue only closes the dialog. The facade takes no callback, so this path has
            // nothing else to notify.
            override fun onContinueClicked(dialog: Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>) {
                dialog.close()
            }
        }
        // The avatar is asserted non-null with !!, so call this only once the user manager holds
        // an avatar. Otherwise a NullPointerException is thrown before any dialog is created or
        // shown.
        val bundle = CelebrationDialogParameterBundle(
                dialogId = FollowUpAppropriateMeasureStartedDialogFacade.DIALOG_ID_FOLLOW_UP_APPROPRIATE_MEASURE_STARTED,
                canDismiss = true,
                title = stringResolver.get("DIALOG_FOLLOW_UP_ACTION_APPROPRIATE_MEASURE_STARTED_TITLE"),
                text = stringResolver.get("DIALOG_FOLLOW_UP_ACTION_APPROPRIATE_MEASURE_STARTED_TEXT"),
                avatar = userManager.avatar!!)

        return celebrationDialogFactory
                .createDialogAndShow(view = view,
                        actionListener = actionListener,
                        parameterBundle = bundle)
    }
}

/*
 * Implements the arranged-meeting facade by building an Alvilio dialog with a localized title,
 * text and close-button label, tagged with the interface's id constant, and showing it through the
 * factory. It takes no callback, so the caller gets only the returned dialog and no signal of
 * which action the user chose.
 */
package org.alvilio.kotlinnative.dialogs.followup

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

class FollowUpArrangedMeetingDialogFacadeImpl(serviceLocator: ServiceLocator) : FollowUpArrangedMeetingDialogFacade {

    private val alvilioDialogFactory: AlvilioDialogFactory by serviceLocator.get<AlvilioDialogFactory>()
    private val stringResolver: StringResolver by serviceLocator.get<StringResolver>()

    override fun showFollowUpArrangedMeetingDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {
        // A plain base listener with no overrides, so every action gets only the handling built
        // into AlvilioDialogActionListener.
        val listener = AlvilioDialogActionListener()
        // The positive button text comes from the close-button key, so here the positive action
        // acts as the way out of an informational dialog.
        val bundle = AlvilioDialogParameterBundle(
                dialogId = FollowUpArrangedMeetingDialogFacade.DIALOG_ID_FOLLOW_UP_ARRANGED_MEETING,
                canDismiss = true,
                title = stringResolver.get("DIALOG_FOLLOW_UP_ACTION_ARRANGED_MEETING_TITLE"),
                text = stringResolver.get("DIALOG_FOLLOW_UP_ACTION_ARRANGED_MEETING_TEXT"),
                positiveButtonText = stringResolver.get("DIALOG_FOLLOW_UP_ACTION_ARRANGED_MEETING_CLOSE_BUTTON"))

        return alvilioDialogFactory
                .createDialogAndShow(view = view,
                        actionListener = listener,
                        parameterBundle = bundle)
    }
}

/*
 * Declares the contract for showing the dialog that confirms an arranged follow-up meeting. It
 * publishes the dialog id as a compile-time constant so callers can refer to this dialog by id.
 */
package org.alvilio.kotlinnative.dialogs.followup

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface FollowUpArrangedMeetingDialogFacade {
    fun showFollowUpArrangedMeetingDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        const val DIALOG_ID_FOLLOW_UP_ARRANGED_MEETING = "DIALOG_ID_FOLLOW_UP_ARRANGED_MEETING"
    }
}

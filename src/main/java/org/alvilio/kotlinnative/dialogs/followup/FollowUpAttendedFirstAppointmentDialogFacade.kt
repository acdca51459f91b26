/*
 * Declares the contract for showing a celebration dialog after a first appointment is attended,
 * returning the shown dialog. Its dialog id is exposed as a compile-time constant for callers that
 * need to identify this dialog.
 */
package org.alvilio.kotlinnative.dialogs.followup

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogActionListener
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogParameterBundle

interface FollowUpAttendedFirstAppointmentDialogFacade {
    fun showFollowUpAttendedFirstAppointmentDialog(view: View): Dialog<CelebrationDialogActionListener, CelebrationDialogParameterBundle>

    companion object {
        const val DIALOG_ID_FOLLOW_UP_ATTENDED_FIRST_APPOINTMENT = "DIALOG_ID_FOLLOW_UP_ATTENDED_FIRST_APPOINTMENT"
    }
}

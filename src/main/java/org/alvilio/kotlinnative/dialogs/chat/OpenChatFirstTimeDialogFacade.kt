/*
 * Declares how callers show the first-time open-chat dialog for a given view and get back the
 * dialog that is shown.
 */
package org.alvilio.kotlinnative.dialogs.chat

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface OpenChatFirstTimeDialogFacade {
    fun showOpenChatFirstTimeDialogFacadeDialog(
        view: View,
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>

    companion object {
        // Dialog id that the implementation puts in the dialog's parameter bundle.
        const val DIALOG_ID_OPEN_CHAT_FIRST_TIME = "DIALOG_ID_OPEN_CHAT_FIRST_TIME"
    }
}

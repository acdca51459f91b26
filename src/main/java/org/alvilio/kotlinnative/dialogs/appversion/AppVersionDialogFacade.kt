/*
 * Declares the contract for showing the two app-version dialogs: one suggests an update and one
 * enforces it. The companion holds the ids each dialog is built with.
 */
package org.alvilio.kotlinnative.dialogs.appversion

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle

interface AppVersionDialogFacade {

    /**
     * Returns null when no dialog was shown, so callers must check the result before using it.
     */
    fun showAppVersionUpdateSuggestedDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>?
    fun showAppVersionUpdateEnforcedDialog(view: View): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>?

    companion object {
        const val DIALOG_ID_APP_VERSION_UPDATE_SUGGESTED = "DIALOG_ID_APP_VERSION_UPDATE_SUGGESTED"
        const val DIALOG_ID_APP_VERSION_UPDATE_ENFORCED = "DIALOG_ID_APP_VERSION_UPDATE_ENFORCED"
    }
}

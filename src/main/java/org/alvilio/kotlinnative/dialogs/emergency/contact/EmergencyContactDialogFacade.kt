/*
 * Contract for opening emergency contact dialogs in two modes, creating a new contact or editing
 * an existing one. The caller supplies the listener that receives confirm and delete actions, and
 * each call returns the shown dialog.
 */
package org.alvilio.kotlinnative.dialogs.emergency.contact

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.model.database.EmergencyContact

interface EmergencyContactDialogFacade {
    fun showCreateEmergencyContactDialog(view: View, actionListener: EmergencyContactDialogActionListener) : Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>
    fun showEditEmergencyContactDialog(view: View, emergencyContact: EmergencyContact, actionListener: EmergencyContactDialogActionListener): Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>

    companion object {
        const val DIALOG_ID_CREATE_EMERGENCY_CONTACT = "DIALOG_ID_CREATE_EMERGENCY_CONTACT"
        const val DIALOG_ID_EDIT_EMERGENCY_CONTACT = "DIALOG_ID_EDIT_EMERGENCY_CONTACT"
    }
}

/*
 * Defines the callbacks that an emergency contact dialog fires: a confirm with the entered name
 * and phone number, and a delete. Each callback receives the dialog that raised it.
 */
package org.alvilio.kotlinnative.dialogs.emergency.contact

import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.DialogActionListener

abstract class EmergencyContactDialogActionListener : DialogActionListener() {
    abstract fun onConfirmClicked(dialog: Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>, name: String, phoneNumber: String)
    abstract fun onDeleteClicked(dialog: Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>)
}

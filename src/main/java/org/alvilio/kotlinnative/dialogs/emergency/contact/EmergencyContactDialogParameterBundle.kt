/*
 * Carries the base dialog settings plus editMode and the optional initial name and phone number,
 * which stay null in create mode.
 */
package org.alvilio.kotlinnative.dialogs.emergency.contact

import org.alvilio.kotlinnative.dialogs.DialogParameterBundle

class EmergencyContactDialogParameterBundle(dialogId: String, canDismiss: Boolean, title: String, val editMode : Boolean,
        val name : String?, val phoneNumber : String?)
    : DialogParameterBundle(dialogId, canDismiss, title) {
}

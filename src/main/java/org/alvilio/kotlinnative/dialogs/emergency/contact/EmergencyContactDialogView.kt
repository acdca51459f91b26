/*
 * Binds the generic DialogView to the emergency contact listener and bundle types and adds no
 * members.
 */
package org.alvilio.kotlinnative.dialogs.emergency.contact

import org.alvilio.kotlinnative.dialogs.DialogView

interface EmergencyContactDialogView: DialogView<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle> {
}

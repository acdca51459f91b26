/*
 * Binds the generic DialogViewFactory to the emergency contact listener and bundle types.
 * EmergencyContactDialogFactory obtains its implementation from the service locator.
 */
package org.alvilio.kotlinnative.dialogs.emergency.contact

import org.alvilio.kotlinnative.dialogs.DialogViewFactory

interface EmergencyContactDialogViewFactory
    : DialogViewFactory<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle> {
}

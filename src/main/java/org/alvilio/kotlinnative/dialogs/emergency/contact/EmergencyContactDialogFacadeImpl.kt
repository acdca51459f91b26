/*
 * Turns create and edit requests into EmergencyContactDialogParameterBundle instances. It passes
 * each bundle, with the caller's listener, to EmergencyContactDialogFactory for display. Both
 * paths set canDismiss to true and resolve a localized title. They differ in the dialog id, the
 * editMode flag and whether the name and phone number are filled in.
 */
package org.alvilio.kotlinnative.dialogs.emergency.contact

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.model.database.EmergencyContact

class EmergencyContactDialogFacadeImpl(serviceLocator: ServiceLocator)
    : EmergencyContactDialogFacade {
    private val emergencyContactDialogFactory: EmergencyContactDialogFactory by serviceLocator.get(EmergencyContactDialogFactory::class)
    private val stringResolver: StringResolver by serviceLocator.get(StringResolver::class)

    override fun showCreateEmergencyContactDialog(view: View, actionListener: EmergencyContactDialogActionListener): Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle> {
        // Create mode sets editMode to false and leaves name and phone number null, so the dialog
        // starts with no prefilled values.
        val bundle = EmergencyContactDialogParameterBundle(
            EmergencyContactDialogFacade.DIALOG_ID_CREATE_EMERGENCY_CONTACT,
            true,
                stringResolver.get("DIALOG_EMERGENCY_CONTACT_CREATE_TITLE"),
            false,
            null,
            null
        )
        return emergencyContactDialogFactory.createDialogAndShow(view, actionListener, bundle)
    }

    override fun showEditEmergencyContactDialog(view: View, emergencyContact: EmergencyContact, actionListener: EmergencyContactDialogActionListener): Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle> {
        // Edit mode copies the contact's current name and phone number into the bundle as initial
        // values. The EmergencyContact object itself is not passed on.
        val bundle = EmergencyContactDialogParameterBundle(
            EmergencyContactDialogFacade.DIALOG_ID_EDIT_EMERGENCY_CONTACT,
            true,
                stringResolver.get("DIALOG_EMERGENCY_CONTACT_EDIT_TITLE"),
            true,
            emergencyContact.name,
            emergencyContact.phoneNumber
        )
        return emergencyContactDialogFactory.createDialogAndShow(view, actionListener, bundle)
    }
}

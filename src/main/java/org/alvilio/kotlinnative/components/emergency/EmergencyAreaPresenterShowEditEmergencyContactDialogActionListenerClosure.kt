/*
 * Handles the confirm and delete actions from the emergency contact dialog for one contact that is
 * already stored. It works through the presenter's API client, DAO, event logger and toaster. Each
 * action runs on the presenter's background scope and calls the server before writing the local
 * database, so a failed request leaves the local row unchanged. On success it closes the dialog
 * and has the presenter reload its contact list on the UI context. If any exception is thrown, it
 * re-enables the dialog's inputs and shows a failure toast instead, and the dialog stays open.
 */
package org.alvilio.kotlinnative.components.emergency

import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogActionListener
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogParameterBundle
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.model.rest.DateTimeRestModel
import org.alvilio.kotlinnative.model.rest.EmergencyContactRestModel

/**
 * A successful update changes this contact instance in place, so any other holder of the same
 * object sees the server's values.
 */
class EmergencyAreaPresenterShowEditEmergencyContactDialogActionListenerClosure(
    private val presenter: EmergencyAreaPresenter,
    private val emergencyContact: EmergencyContact)
    : EmergencyContactDialogActionListener() {


    override fun onConfirmClicked(
        dialog: Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>,
        name: String,
        phoneNumber: String
    ) {

        presenter.background {
            try {
                // The request keeps the contact's uuid and timestamps, takes the name and number
                // the user typed, and always sends the owner as PARTICIPANT.
                val updatedContact = EmergencyContactRestModel(
                    emergencyContact.uuid,
                    name,
                    phoneNumber,
                    EmergencyContact.Owner.PARTICIPANT,
                    DateTimeRestModel(emergencyContact.createdAt),
                    emergencyContact.updatedAt?.let { DateTimeRestModel(it) })

                val uploadedContact = presenter.emergencyContactApi.updateEmergencyContact(updatedContact)

                // The local fields take the values the server returned, not the typed ones. A null
                // updatedAt in the reply throws here and goes to the failure branch before
                // anything is saved locally.
                emergencyContact.name = uploadedContact.name
                emergencyContact.phoneNumber = uploadedContact.phoneNumber
                emergencyContact.updatedAt = uploadedContact.updatedAt!!.get()

                presenter.emergencyContactDao.updateEmergencyContact(emergencyContact)
                presenter.statisticEventLogger.logEmergencyContactUpdated(emergencyContact.uuid, emergencyContact.name)

                withUIContext {
                    dialog.close()

                    presenter.refreshEmergencyContacts()
                }
            } catch (e: Exception) {
                withUIContext {
                    dialog.setInputFieldsEnabled(true)

                    presenter.toaster.showToast(
                        presenter.view,
                        presenter.stringResolver.get("DIALOG_EMERGENCY_CONTACT_UPDATE_FAILED")
                    )
                }
            }
        }
    }

    override fun onDeleteClicked(
        dialog: Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>) {

        presenter.background {
            try {
                presenter.emergencyContactApi.deleteEmergencyContact(emergencyContact.uuid)
                presenter.emergencyContactDao.deleteEmergencyContact(emergencyContact.uuid)

                presenter.statisticEventLogger.logEmergencyContactDeleted(emergencyContact.uuid, emergencyContact.name)

                withUIContext {
                    dialog.close()

                    presenter.refreshEmergencyContacts()
                }
            } catch (e: Exception) {
                withUIContext {
                    dialog.setInputFieldsEnabled(true)

                    presenter.toaster.showToast(
                        presenter.view,
                        presenter.stringResolver.get("DIALOG_EMERGENCY_CONTACT_DELETE_FAILED")
                    )
                }
            }

        }
    }

}

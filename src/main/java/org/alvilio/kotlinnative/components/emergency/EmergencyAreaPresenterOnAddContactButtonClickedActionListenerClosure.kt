/*
 * Handles confirmation of the add-contact dialog. Inside presenter.background, it creates the
 * contact through the emergency contact API, builds a local EmergencyContact from the API's
 * response, inserts it through the DAO and logs a creation statistic. It then switches to the UI
 * context to close the dialog and refresh the presenter's contacts. Any exception on that path
 * instead enables the dialog's input fields and shows a failure toast.
 */
package org.alvilio.kotlinnative.components.emergency

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogActionListener
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogParameterBundle
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.model.rest.DateTimeRestModel
import org.alvilio.kotlinnative.model.rest.EmergencyContactRestModel

class EmergencyAreaPresenterOnAddContactButtonClickedActionListenerClosure internal constructor(private val presenter: EmergencyAreaPresenter): EmergencyContactDialogActionListener() {
    override fun onConfirmClicked(
        dialog: Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>,
        name: String,
        phoneNumber: String
    ) {
        presenter.background {
            try {
                // The request carries an empty first argument, a PARTICIPANT owner, the current
                // time and a null last field; the stored contact comes from the API's response,
                // not this request.
                val restContact = presenter.emergencyContactApi.createEmergencyContact(
                    EmergencyContactRestModel(
                        "", name,
                        phoneNumber, EmergencyContact.Owner.PARTICIPANT,
                        DateTimeRestModel(DateTime.now()), null
                    )
                )
                val emergencyContact = EmergencyContact(restContact)
                presenter.emergencyContactDao.insertEmergencyContact(emergencyContact)
                presenter.statisticEventLogger.logEmergencyContactCreated(emergencyContact.uuid, emergencyContact.name)
                // Closing and refreshing run only after the insert and the logging succeed. If
                // either throws, control goes to the catch and the dialog stays open.
                withUIContext {
                    dialog.close()
                    presenter.refreshEmergencyContacts()
                }
            } catch (e: Exception) {
                withUIContext {
                    dialog.setInputFieldsEnabled(true)
                    presenter.toaster.showToast(presenter.view, presenter.stringResolver.get("DIALOG_EMERGENCY_CONTACT_CREATE_FAILED"))
                }
            }
        }
    }

    override fun onDeleteClicked(dialog: Dialog<EmergencyContactDialogActionListener, EmergencyContactDialogParameterBundle>) {
    }
}

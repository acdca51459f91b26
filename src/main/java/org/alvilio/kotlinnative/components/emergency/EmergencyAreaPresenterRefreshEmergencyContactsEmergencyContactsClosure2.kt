/*
 * A function object that maps an EmergencyContact to its name string, returned unchanged.
 */
package org.alvilio.kotlinnative.components.emergency

import org.alvilio.kotlinnative.model.database.EmergencyContact

internal object EmergencyAreaPresenterRefreshEmergencyContactsEmergencyContactsClosure2: Function1<EmergencyContact, String> {
    override fun invoke(contact: EmergencyContact): String = contact.name
}

/*
 * A function object that maps an EmergencyContact to the name of its owner enum constant.
 */
package org.alvilio.kotlinnative.components.emergency

import org.alvilio.kotlinnative.model.database.EmergencyContact

internal object EmergencyAreaPresenterRefreshEmergencyContactsEmergencyContactsClosure: Function1<EmergencyContact, String> {
    override fun invoke(contact: EmergencyContact): String = contact.owner.name
}

/*
 * Remote create, read, update and delete API for emergency contacts. Fetching takes an optional
 * last-update time and returns the contacts with a last-modified time; create and update each
 * return a contact model.
 */
package org.alvilio.kotlinnative.rest

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.rest.EmergencyContactRestModel

interface EmergencyContactApi {
    suspend fun getEmergencyContacts(lastUpdateDateTime: DateTime?): GetEmergencyContactsResult
    suspend fun createEmergencyContact(emergencyContactRestModel: EmergencyContactRestModel): EmergencyContactRestModel
    suspend fun updateEmergencyContact(emergencyContactRestModel: EmergencyContactRestModel): EmergencyContactRestModel
    suspend fun deleteEmergencyContact(emergencyContactUuid: String)
}

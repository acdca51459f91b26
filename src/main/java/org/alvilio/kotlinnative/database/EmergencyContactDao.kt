/*
 * Declares reading all emergency contacts, replacing the whole set at once, and inserting,
 * updating or deleting a single contact by uuid.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.model.database.EmergencyContact

interface EmergencyContactDao {
    fun getAll(): List<EmergencyContact>
    fun clearTableAndInsertAll(emergencyContacts: List<EmergencyContact>)
    fun insertEmergencyContact(emergencyContact: EmergencyContact)
    fun updateEmergencyContact(emergencyContact: EmergencyContact)
    fun deleteEmergencyContact(emergencyContactUuid: String)
}

/*
 * Manages the EmergencyContact table entirely through the inherited connection: a full read, a
 * replace-all that deletes and reinserts inside one transaction, and single-row insert, update and
 * delete keyed by uuid.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.contracts.EmergencyContactContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.di.servicelocator.get

class EmergencyContactDaoImpl(
        serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), EmergencyContactDao {
    private val contract: EmergencyContactContract by serviceLocator.get()

    override fun getAll(): List<EmergencyContact> {
        return databaseConnection.getListNotNull(contract,
                """
SELECT * FROM EmergencyContact""".trimIndent())
    }

    override fun clearTableAndInsertAll(emergencyContacts: List<EmergencyContact>) {
        // Groups the delete and the insert so that they run as one unit; an empty list just leaves
        // the table empty.
        databaseConnection.transaction {
            databaseConnection.execute("DELETE FROM EmergencyContact")
            databaseConnection.insertList(contract, emergencyContacts)
        }
    }

    override fun insertEmergencyContact(emergencyContact: EmergencyContact) {
        databaseConnection.insert(contract, emergencyContact)
    }

    override fun updateEmergencyContact(emergencyContact: EmergencyContact) {
        // Arguments bind in placeholder order, with uuid last for the WHERE clause; only name,
        // phoneNumber and updatedAt change, and a uuid with no matching row updates nothing.
        databaseConnection.execute(
                """
UPDATE EmergencyContact
SET name=?,
    phoneNumber=?,
    updatedAt=?
WHERE uuid=?""".trimIndent(),
                emergencyContact.name,
                emergencyContact.phoneNumber,
                emergencyContact.updatedAt,
                emergencyContact.uuid
        )
    }

    override fun deleteEmergencyContact(emergencyContactUuid: String) {
        databaseConnection.execute(
                """
DELETE FROM EmergencyContact
WHERE uuid=?""".trimIndent(),
                emergencyContactUuid
        )
    }

}

/*
 * Holds one emergency contact as a mutable data record, built either from a SQL result row or from
 * its REST model. updatedAt is the only optional field, and both construction paths can leave it
 * null.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.EmergencyContactRestModel

data class EmergencyContact(
    var uuid: String,
    var name: String,
    var phoneNumber: String,
    var owner: Owner,
    var createdAt: DateTime,
    var updatedAt: DateTime?
) : DatabaseModel {

    /**
     * The row constructor expects the owner column to hold a constant name. valueOf throws
     * IllegalArgumentException for any other text, including a different letter case.
     */
    enum class Owner {
        SYSTEM,
        PARTICIPANT,
    }

    /**
     * Only updatedAt is read with getDateTime rather than a NotNull getter, which matches its
     * nullable property.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")),
        sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name")),
        sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("phoneNumber")),
        Owner.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("owner"))),
        sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("createdAt")),
        sqlQueryResultRow.getDateTime(sqlQueryResultRow.getColumnIndexByNameOrThrow("updatedAt"))
    )

    /**
     * The owner enum is passed through as it is. The safe call on updatedAt keeps a missing update
     * time null instead of calling get() on it.
     */
    constructor(emergencyContactRestModel: EmergencyContactRestModel) : this(
        emergencyContactRestModel.uuid,
        emergencyContactRestModel.name,
        emergencyContactRestModel.phoneNumber,
        emergencyContactRestModel.owner,
        emergencyContactRestModel.createdAt.get(),
        emergencyContactRestModel.updatedAt?.get()
    )
}

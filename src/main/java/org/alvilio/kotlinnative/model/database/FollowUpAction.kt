/*
 * Holds one follow-up action record and builds it from either a database result row or a REST
 * model, so both sources map onto the same eleven fields. The row constructor reads each column by
 * name, while the REST constructor copies fields directly and unwraps the timestamp holders.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.FollowUpActionRestModel

data class FollowUpAction(
    var uuid: String,
    var name: String,
    var type: String?,
    var active: Boolean,
    var street: String?,
    var postalCode: String?,
    var city: String?,
    var phoneNumber: String?,
    var website: String?,
    var createdAt: DateTime,
    var updatedAt: DateTime?,
) : DatabaseModel {
    /**
     * Reads each field by looking up its column index by name, so the row must contain every
     * column named here; uuid, name, active and createdAt use the NotNull getters, while the other
     * fields may come back null.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")),
        name = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name")),
        type = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("type")),
        active = sqlQueryResultRow.getBooleanNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("active")),
        street = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("street")),
        postalCode = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("postalCode")),
        city = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("city")),
        phoneNumber = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("phoneNumber")),
        website = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("website")),
        createdAt = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("createdAt")),
        updatedAt = sqlQueryResultRow.getDateTime(sqlQueryResultRow.getColumnIndexByNameOrThrow("updatedAt")),
    )

    /**
     * createdAt is unwrapped with get() unconditionally, whereas updatedAt uses a safe call so
     * that an absent REST value stays null here.
     */
    constructor(followUpActionRestModel: FollowUpActionRestModel) : this(
        uuid = followUpActionRestModel.uuid,
        name = followUpActionRestModel.name,
        type = followUpActionRestModel.type,
        active = followUpActionRestModel.active,
        street = followUpActionRestModel.street,
        postalCode = followUpActionRestModel.postalCode,
        city = followUpActionRestModel.city,
        phoneNumber = followUpActionRestModel.phoneNumber,
        website = followUpActionRestModel.website,
        createdAt = followUpActionRestModel.createdAt.get(),
        updatedAt = followUpActionRestModel.updatedAt?.get(),
    )
}

/*
 * Records when a category of table was last updated, read from a database row in which both the
 * type and lastUpdate columns are required.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

data class LastTableUpdate(
    var type: String,
    var lastUpdate: DateTime,
) : DatabaseModel {
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        type = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("type")),
        lastUpdate = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("lastUpdate")),
    )

    /**
     * These are plain string constants rather than an enum, so type accepts any string and these
     * constants only name two values for it.
     */
    object Type {
        const val AppContent: String = "AppContent"
        const val EmergencyContact: String = "EmergencyContact"
    }
}

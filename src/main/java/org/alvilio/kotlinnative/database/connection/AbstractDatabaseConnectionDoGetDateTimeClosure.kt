/*
 * Adapts a BasicTypeConverter into a function value that maps one result row to a nullable klock
 * DateTime.
 */
package org.alvilio.kotlinnative.database.connection

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

internal class AbstractDatabaseConnectionDoGetDateTimeClosure(private val converter: AbstractDatabaseConnection.BasicTypeConverter)
    : (SqlQueryResultRow) -> DateTime? {
    override fun invoke(row: SqlQueryResultRow): DateTime? {
        // Returns the converter's result unchanged, null included; this class keeps no state.
        return converter.convertSqlQueryResultRowToDateTime(row)
    }
}

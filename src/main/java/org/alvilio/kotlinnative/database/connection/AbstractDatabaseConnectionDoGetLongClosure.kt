/*
 * Adapts a BasicTypeConverter into a function value that maps one result row to a nullable Long.
 */
package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

internal class AbstractDatabaseConnectionDoGetLongClosure(private val converter: AbstractDatabaseConnection.BasicTypeConverter)
    : (SqlQueryResultRow) -> Long? {
    override fun invoke(row: SqlQueryResultRow): Long? {
        // Returns the converter's result unchanged, null included.
        return converter.convertSqlQueryResultRowToLong(row)
    }
}

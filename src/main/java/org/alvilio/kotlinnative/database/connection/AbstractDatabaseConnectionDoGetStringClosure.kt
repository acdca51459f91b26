/*
 * Adapts a BasicTypeConverter into a function value that maps one result row to a nullable String.
 */
package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

internal class AbstractDatabaseConnectionDoGetStringClosure(private val converter: AbstractDatabaseConnection.BasicTypeConverter)
    : (SqlQueryResultRow) -> String? {
    override fun invoke(row: SqlQueryResultRow): String? {
        // Returns the converter's result unchanged, null included.
        return converter.convertSqlQueryResultRowToString(row)
    }
}

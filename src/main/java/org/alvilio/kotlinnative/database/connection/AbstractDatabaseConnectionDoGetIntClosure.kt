/*
 * Adapts a BasicTypeConverter into a function value that maps one result row to a nullable Int.
 */
package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

internal class AbstractDatabaseConnectionDoGetIntClosure(private val converter: AbstractDatabaseConnection.BasicTypeConverter)
    : (SqlQueryResultRow) -> Int? {
    override fun invoke(row: SqlQueryResultRow): Int? {
        // Pure delegation; no state is kept.
        return converter.convertSqlQueryResultRowToInt(row)
    }
}

/*
 * Adapts a BasicTypeConverter into a plain function value that maps one result row to a nullable
 * Boolean.
 */
package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

internal class AbstractDatabaseConnectionDoGetBooleanClosure(private val converter: AbstractDatabaseConnection.BasicTypeConverter)
    : (SqlQueryResultRow) -> Boolean? {
    override fun invoke(row: SqlQueryResultRow): Boolean? {
        // Pure delegation: the converter's result, null included, is returned unchanged.
        return converter.convertSqlQueryResultRowToBoolean(row)
    }
}

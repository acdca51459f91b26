/*
 * Maps one result row to a nullable String through the same converter method that the plain String
 * closure uses.
 */
package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

internal class AbstractDatabaseConnectionDoGetStringListClosure(private val converter: AbstractDatabaseConnection.BasicTypeConverter)
    : (SqlQueryResultRow) -> String? {
    override fun invoke(row: SqlQueryResultRow): String? {
        // One row yields one value, or null.
        return converter.convertSqlQueryResultRowToString(row)
    }
}

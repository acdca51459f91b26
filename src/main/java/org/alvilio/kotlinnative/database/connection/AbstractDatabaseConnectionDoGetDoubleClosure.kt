/*
 * Adapts a BasicTypeConverter into a function value that maps one result row to a nullable Double.
 */
package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

internal class AbstractDatabaseConnectionDoGetDoubleClosure(private val converter: AbstractDatabaseConnection.BasicTypeConverter)
    : (SqlQueryResultRow) -> Double? {
    override fun invoke(row: SqlQueryResultRow): Double? {
        // Returns the converter's result unchanged, null included.
        return converter.convertSqlQueryResultRowToDouble(row)
    }
}

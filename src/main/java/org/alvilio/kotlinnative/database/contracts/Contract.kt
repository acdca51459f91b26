/*
 * Describes how one model type maps to a table: its name, insert columns, conversions between
 * model and row, and creation statement.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel

interface Contract<ModelType : DatabaseModel> {

	val tableName: String

	val columnNamesForInsert: List<String>

	/**
	 * The returned array must follow columnNamesForInsert order.
	 */
	fun convertEntityToValues(entity: ModelType): Array<Any?>

	fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): ModelType

	val createTableSqlStatement: String
}

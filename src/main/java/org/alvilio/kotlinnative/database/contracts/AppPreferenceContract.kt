/*
 * Maps AppPreference to its table, sending key, value, localOnly and increment in that order, with
 * _id assigned by SQLite.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.AppPreference

class AppPreferenceContract : Contract<AppPreference> {

	override val tableName = TABLE_NAME

	override val columnNamesForInsert = listOf(
		COLUMN_NAME_KEY,
		COLUMN_NAME_VALUE,
		COLUMN_NAME_LOCAL_ONLY,
		COLUMN_NAME_INCREMENT,
	)

	override fun convertEntityToValues(entity: AppPreference): Array<Any?> = arrayOf(
		entity.key,
		entity.value,
		entity.localOnly,
		entity.increment
	)

	override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow) = AppPreference(sqlQueryResultRow)

	/**
	 * key is UNIQUE, so the table holds at most one row per key; value is the only column that may
	 * be null, so localOnly and increment must always be supplied.
	 */
	override val createTableSqlStatement = """
		CREATE TABLE IF NOT EXISTS $TABLE_NAME (
		    $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
		    $COLUMN_NAME_KEY TEXT UNIQUE NOT NULL,
		    $COLUMN_NAME_VALUE TEXT,
		    $COLUMN_NAME_LOCAL_ONLY INTEGER NOT NULL,
		    $COLUMN_NAME_INCREMENT INTEGER NOT NULL
		)
    """.trimIndent()

	companion object {
		const val TABLE_NAME = "AppPreference"
		const val COLUMN_NAME_ID = "_id"
		const val COLUMN_NAME_KEY = "key"
		const val COLUMN_NAME_VALUE = "value"
		const val COLUMN_NAME_LOCAL_ONLY = "localOnly"
		const val COLUMN_NAME_INCREMENT = "increment"
	}
}

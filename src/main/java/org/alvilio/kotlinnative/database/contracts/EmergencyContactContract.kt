/*
 * Maps EmergencyContact to its table, pairing six values by position with the insert columns and
 * leaving _id to SQLite.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.EmergencyContact

class EmergencyContactContract : Contract<EmergencyContact> {

	override val tableName = TABLE_NAME

	override val columnNamesForInsert = listOf(
		COLUMN_NAME_UUID,
		COLUMN_NAME_NAME,
		COLUMN_NAME_PHONE_NUMBER,
		COLUMN_NAME_OWNER,
		COLUMN_NAME_CREATED_AT,
		COLUMN_NAME_UPDATED_AT,
	)

	override fun convertEntityToValues(entity: EmergencyContact): Array<Any?> = arrayOf(
		entity.uuid,
		entity.name,
		entity.phoneNumber,
		entity.owner,
		entity.createdAt,
		entity.updatedAt
	)

	override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow) = EmergencyContact(sqlQueryResultRow)

	/**
	 * uuid is UNIQUE, so one row per contact uuid. updatedAt is the only nullable column, so a
	 * contact never edited can keep it null, while createdAt must always be set.
	 */
	override val createTableSqlStatement = """
		CREATE TABLE IF NOT EXISTS $TABLE_NAME(
		    $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
		    $COLUMN_NAME_UUID TEXT NOT NULL UNIQUE,
		    $COLUMN_NAME_NAME TEXT NOT NULL,
		    $COLUMN_NAME_PHONE_NUMBER TEXT NOT NULL,
		    $COLUMN_NAME_OWNER TEXT NOT NULL,
		    $COLUMN_NAME_CREATED_AT INTEGER NOT NULL,
		    $COLUMN_NAME_UPDATED_AT INTEGER
		)
    """.trimIndent()

	companion object {
		const val TABLE_NAME = "EmergencyContact"
		const val COLUMN_NAME_ID = "_id"
		const val COLUMN_NAME_UUID = "uuid"
		const val COLUMN_NAME_NAME = "name"
		const val COLUMN_NAME_PHONE_NUMBER = "phoneNumber"
		const val COLUMN_NAME_OWNER = "owner"
		const val COLUMN_NAME_CREATED_AT = "createdAt"
		const val COLUMN_NAME_UPDATED_AT = "updatedAt"
	}
}

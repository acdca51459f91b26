/*
 * Maps ChatUser to its table; the four insert values follow the column list by position, and _id
 * comes from SQLite.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.ChatUser

class ChatUserContract : Contract<ChatUser> {

	override val tableName = TABLE_NAME

	override val columnNamesForInsert = listOf(
		COLUMN_NAME_UUID,
		COLUMN_NAME_NAME,
		COLUMN_NAME_AVATAR,
		COLUMN_NAME_TYPE,
	)

	override fun convertEntityToValues(entity: ChatUser): Array<Any?> = arrayOf(
		entity.uuid,
		entity.name,
		entity.avatar,
		entity.type
	)

	override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow) = ChatUser(sqlQueryResultRow)

	/**
	 * uuid is UNIQUE, so one row per user uuid; every column is NOT NULL, so a null name, avatar
	 * or type fails the insert.
	 */
	override val createTableSqlStatement = """
		CREATE TABLE IF NOT EXISTS $TABLE_NAME (
		    $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
		    $COLUMN_NAME_UUID TEXT NOT NULL UNIQUE,
		    $COLUMN_NAME_NAME TEXT NOT NULL,
		    $COLUMN_NAME_AVATAR TEXT NOT NULL,
		    $COLUMN_NAME_TYPE TEXT NOT NULL
		)
    """.trimIndent()

	companion object {
		const val TABLE_NAME = "ChatUser"
		const val COLUMN_NAME_ID = "_id"
		const val COLUMN_NAME_UUID = "uuid"
		const val COLUMN_NAME_NAME = "name"
		const val COLUMN_NAME_AVATAR = "avatar"
		const val COLUMN_NAME_TYPE = "type"
	}
}

/*
 * Maps ConversationMessage to its table, sending uuid, text, sendTime, senderUuid and minutes in
 * the order of the insert column list, with _id assigned by SQLite.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.ConversationMessage

class ConversationMessageContract : Contract<ConversationMessage> {

	override val tableName = TABLE_NAME

	override val columnNamesForInsert = listOf(
		COLUMN_NAME_UUID,
		COLUMN_NAME_TEXT,
		COLUMN_NAME_SEND_TIME,
		COLUMN_NAME_SENDER_UUID,
		COLUMN_NAME_MINUTES,
	)

	override fun convertEntityToValues(entity: ConversationMessage): Array<Any?> = arrayOf(
		entity.uuid,
		entity.text,
		entity.sendTime,
		entity.senderUuid,
		entity.minutes
	)

	override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow) = ConversationMessage(sqlQueryResultRow)

	/**
	 * Unlike ChatUser, uuid here carries no UNIQUE constraint, so the table itself accepts several
	 * rows with the same uuid. All columns are NOT NULL, and sendTime and minutes are stored as
	 * INTEGER.
	 */
	override val createTableSqlStatement = """
		CREATE TABLE IF NOT EXISTS $TABLE_NAME (
		    $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
		    $COLUMN_NAME_UUID TEXT NOT NULL,
		    $COLUMN_NAME_TEXT TEXT NOT NULL,
		    $COLUMN_NAME_SEND_TIME INTEGER NOT NULL,
		    $COLUMN_NAME_SENDER_UUID TEXT NOT NULL,
		    $COLUMN_NAME_MINUTES INTEGER NOT NULL
		)
    """.trimIndent()

	companion object {
		const val TABLE_NAME = "ConversationMessage"
		const val COLUMN_NAME_ID = "_id"
		const val COLUMN_NAME_UUID = "uuid"
		const val COLUMN_NAME_TEXT = "text"
		const val COLUMN_NAME_SEND_TIME = "sendTime"
		const val COLUMN_NAME_SENDER_UUID = "senderUuid"
		const val COLUMN_NAME_MINUTES = "minutes"
	}
}

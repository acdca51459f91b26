/*
 * Maps FavoriteTask to its table: a task uuid, creation time, an optional reminder time, a
 * weekly-repeat flag and one flag per weekday, plus when the reminder time last changed. The
 * twelve insert columns and the twelve values of convertEntityToValues pair by position, so adding
 * a column means editing both lists, the CREATE statement and the constants in step.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.FavoriteTask

class FavoriteTaskContract : Contract<FavoriteTask> {

	override val tableName = TABLE_NAME

	/**
	 * Monday to Sunday appear in this order here, in the value array and in the table, keeping
	 * each day's flag in its own column.
	 */
	override val columnNamesForInsert = listOf(
		COLUMN_NAME_TASK_UUID,
		COLUMN_NAME_CREATED_AT,
		COLUMN_NAME_REMINDER_TIME,
		COLUMN_NAME_REMINDER_REPEAT_WEEKLY,
		COLUMN_NAME_REMINDER_ACTIVE_ON_MONDAY,
		COLUMN_NAME_REMINDER_ACTIVE_ON_TUESDAY,
		COLUMN_NAME_REMINDER_ACTIVE_ON_WEDNESDAY,
		COLUMN_NAME_REMINDER_ACTIVE_ON_THURSDAY,
		COLUMN_NAME_REMINDER_ACTIVE_ON_FRIDAY,
		COLUMN_NAME_REMINDER_ACTIVE_ON_SATURDAY,
		COLUMN_NAME_REMINDER_ACTIVE_ON_SUNDAY,
		COLUMN_NAME_REMINDER_TIME_UPDATED_AT,
	)

	override fun convertEntityToValues(entity: FavoriteTask): Array<Any?> = arrayOf(
		entity.taskUuid,
		entity.createdAt,
		entity.reminderTime,
		entity.reminderRepeatWeekly,
		entity.reminderActiveOnMonday,
		entity.reminderActiveOnTuesday,
		entity.reminderActiveOnWednesday,
		entity.reminderActiveOnThursday,
		entity.reminderActiveOnFriday,
		entity.reminderActiveOnSaturday,
		entity.reminderActiveOnSunday,
		entity.reminderTimeUpdatedAt,
	)

	override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow) = FavoriteTask(sqlQueryResultRow)

	/**
	 * taskUuid is not UNIQUE, so the table itself does not stop one task from being stored twice.
	 * All reminder columns are nullable, so a favorite without a reminder leaves them empty.
	 */
	override val createTableSqlStatement = """
		CREATE TABLE IF NOT EXISTS $TABLE_NAME (
		    $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
		    $COLUMN_NAME_TASK_UUID TEXT NOT NULL,
		    $COLUMN_NAME_CREATED_AT INTEGER NOT NULL,
		    $COLUMN_NAME_REMINDER_TIME INTEGER,
		    $COLUMN_NAME_REMINDER_REPEAT_WEEKLY INTEGER,
		    $COLUMN_NAME_REMINDER_ACTIVE_ON_MONDAY INTEGER,
		    $COLUMN_NAME_REMINDER_ACTIVE_ON_TUESDAY INTEGER,
		    $COLUMN_NAME_REMINDER_ACTIVE_ON_WEDNESDAY INTEGER,
		    $COLUMN_NAME_REMINDER_ACTIVE_ON_THURSDAY INTEGER,
		    $COLUMN_NAME_REMINDER_ACTIVE_ON_FRIDAY INTEGER,
		    $COLUMN_NAME_REMINDER_ACTIVE_ON_SATURDAY INTEGER,
		    $COLUMN_NAME_REMINDER_ACTIVE_ON_SUNDAY INTEGER,
		    $COLUMN_NAME_REMINDER_TIME_UPDATED_AT INTEGER
		)
    """.trimIndent()

	companion object {
		const val TABLE_NAME = "FavoriteTask"
		const val COLUMN_NAME_ID = "_id"
		const val COLUMN_NAME_TASK_UUID = "taskUuid"
		// The stored column is named timestamp, not createdAt, so handwritten SQL must use
		// timestamp; code that refers to this constant gets the right name.
		const val COLUMN_NAME_CREATED_AT = "timestamp"
		const val COLUMN_NAME_REMINDER_TIME = "reminderTime"
		const val COLUMN_NAME_REMINDER_REPEAT_WEEKLY = "reminderRepeatWeekly"
		const val COLUMN_NAME_REMINDER_ACTIVE_ON_MONDAY = "reminderActiveOnMonday"
		const val COLUMN_NAME_REMINDER_ACTIVE_ON_TUESDAY = "reminderActiveOnTuesday"
		const val COLUMN_NAME_REMINDER_ACTIVE_ON_WEDNESDAY = "reminderActiveOnWednesday"
		const val COLUMN_NAME_REMINDER_ACTIVE_ON_THURSDAY = "reminderActiveOnThursday"
		const val COLUMN_NAME_REMINDER_ACTIVE_ON_FRIDAY = "reminderActiveOnFriday"
		const val COLUMN_NAME_REMINDER_ACTIVE_ON_SATURDAY = "reminderActiveOnSaturday"
		const val COLUMN_NAME_REMINDER_ACTIVE_ON_SUNDAY = "reminderActiveOnSunday"
		const val COLUMN_NAME_REMINDER_TIME_UPDATED_AT = "reminderTimeUpdatedAt"
	}
}

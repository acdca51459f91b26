/*
 * Maps AbstinenceCounterEntry to its table: the insert column list and convertEntityToValues must
 * stay in the same order, since values pair with columns by position. _id is left out of inserts,
 * so SQLite fills this INTEGER PRIMARY KEY itself.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry

class AbstinenceCounterEntryContract : Contract<AbstinenceCounterEntry> {

	override val tableName = TABLE_NAME

	override val columnNamesForInsert = listOf(
		COLUMN_NAME_DATE,
		COLUMN_NAME_CREATED_BY,
		COLUMN_NAME_CRAVING,
		COLUMN_NAME_CRAVING_INPUT_DATE_TIME,
		COLUMN_NAME_ABSTINENCE_COUNT_TYPE,
		COLUMN_NAME_ABSTINENCE_COUNT,
		COLUMN_NAME_ABSTINENCE_COUNT_INPUT_DATE_TIME,
	)

	/**
	 * abstinenceCountType is stored by its name, and a null type stays null, which the nullable
	 * TEXT column allows.
	 */
	override fun convertEntityToValues(entity: AbstinenceCounterEntry): Array<Any?> = arrayOf(
		entity.date,
		entity.createdBy,
		entity.craving,
		entity.cravingInputDateTime,
		entity.abstinenceCountType?.name,
		entity.abstinenceCount,
		entity.abstinenceCountInputDateTime,
	)

	override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow) = AbstinenceCounterEntry(sqlQueryResultRow)

	/**
	 * Only date and createdBy are NOT NULL; every craving and abstinence field may be absent. IF
	 * NOT EXISTS lets this run on every start.
	 */
	override val createTableSqlStatement = """
		CREATE TABLE IF NOT EXISTS $TABLE_NAME (
		    $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
		    $COLUMN_NAME_DATE TEXT NOT NULL,
		    $COLUMN_NAME_CREATED_BY TEXT NOT NULL,
		    $COLUMN_NAME_CRAVING INTEGER,
		    $COLUMN_NAME_CRAVING_INPUT_DATE_TIME INTEGER,
		    $COLUMN_NAME_ABSTINENCE_COUNT_TYPE TEXT,
		    $COLUMN_NAME_ABSTINENCE_COUNT INTEGER,
		    $COLUMN_NAME_ABSTINENCE_COUNT_INPUT_DATE_TIME INTEGER
		)
    """.trimIndent()

	companion object {

		const val TABLE_NAME = "AbstinenceCounterEntry"
		const val COLUMN_NAME_ID = "_id"
		const val COLUMN_NAME_DATE = "date"
		const val COLUMN_NAME_CREATED_BY = "createdBy"
		const val COLUMN_NAME_CRAVING = "craving"
		const val COLUMN_NAME_CRAVING_INPUT_DATE_TIME = "cravingInputDateTime"
		const val COLUMN_NAME_ABSTINENCE_COUNT_TYPE = "abstinenceCountType"
		const val COLUMN_NAME_ABSTINENCE_COUNT = "abstinenceCount"
		const val COLUMN_NAME_ABSTINENCE_COUNT_INPUT_DATE_TIME = "abstinenceCountInputDateTime"
	}
}

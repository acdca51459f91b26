/*
 * Maps TherapyPlanHistoryEntry entities to a table that records a competence uuid, an optional
 * training uuid, a type, an action and a timestamp per row. Writes pair columnNamesForInsert with
 * convertEntityToValues by position, and reads hand the row to a TherapyPlanHistoryEntry
 * constructor.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry

class TherapyPlanHistoryEntryContract: Contract<TherapyPlanHistoryEntry> {
    override val tableName: String
        get() = TABLE_NAME
    /**
     * trainingUuid is the only nullable column, so an entry may name a competence without a
     * training. IF NOT EXISTS leaves an existing table untouched.
     */
    override val createTableSqlStatement: String
        get() = """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_COMPETENCE_UUID TEXT NOT NULL,
                $COLUMN_NAME_TRAINING_UUID TEXT,
                $COLUMN_NAME_TYPE TEXT NOT NULL,
                $COLUMN_NAME_ACTION TEXT NOT NULL,
                $COLUMN_NAME_TIMESTAMP INTEGER NOT NULL
            )
        """.trimIndent()

    /**
     * Holds five names, all except _id. trainingUuid at index 1 is the only slot that may carry
     * null.
     */
    override val columnNamesForInsert: List<String> =
            listOf(
                    COLUMN_NAME_COMPETENCE_UUID,
                    COLUMN_NAME_TRAINING_UUID,
                    COLUMN_NAME_TYPE,
                    COLUMN_NAME_ACTION,
                    COLUMN_NAME_TIMESTAMP,
            )

    override fun convertEntityToValues(entity: TherapyPlanHistoryEntry): Array<Any?> {
        return arrayOf(
                entity.competenceUuid,
                entity.trainingUuid,
                entity.type,
                entity.action,
                entity.timestamp,
        )
    }

    /**
     * Parsing, including how a null trainingUuid is read, is left to the constructor.
     */
    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): TherapyPlanHistoryEntry {
        return TherapyPlanHistoryEntry(sqlQueryResultRow)
    }

    companion object {
        const val TABLE_NAME = "TherapyPlanHistoryEntry"

         const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_COMPETENCE_UUID = "competenceUuid"
        const val COLUMN_NAME_TRAINING_UUID = "trainingUuid"
        const val COLUMN_NAME_TYPE = "type"
        const val COLUMN_NAME_ACTION = "action"
        const val COLUMN_NAME_TIMESTAMP = "timestamp"
    }
}

/*
 * Maps FollowUpActionStep entities to their own table, where each row refers to a follow-up action
 * through the followUpActionUuid text column rather than a declared foreign key. Inserts pair
 * columnNamesForInsert with convertEntityToValues by position, and reads delegate to a
 * FollowUpActionStep constructor.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.FollowUpActionStep

class FollowUpActionStepContract: Contract<FollowUpActionStep> {
    override val tableName: String
        get() = TABLE_NAME
    /**
     * Every column is NOT NULL, so the database rejects an insert with a null uuid, type,
     * executedAt, checked or followUpActionUuid. IF NOT EXISTS leaves an existing table unchanged.
     */
    override val createTableSqlStatement: String
        get() = """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_UUID TEXT NOT NULL,
                $COLUMN_NAME_TYPE TEXT NOT NULL,
                $COLUMN_NAME_EXECUTED_AT INTEGER NOT NULL,
                $COLUMN_NAME_CHECKED INTEGER NOT NULL,
                $COLUMN_NAME_FOLLOW_UP_ACTION_UUID TEXT NOT NULL
            )
        """.trimIndent()

    /**
     * Holds five names, everything except _id, in the order convertEntityToValues fills them: uuid
     * at index 0 through followUpActionUuid at index 4.
     */
    override val columnNamesForInsert: List<String> =
            listOf(
                    COLUMN_NAME_UUID,
                    COLUMN_NAME_TYPE,
                    COLUMN_NAME_EXECUTED_AT,
                    COLUMN_NAME_CHECKED,
                    COLUMN_NAME_FOLLOW_UP_ACTION_UUID,
            )

    override fun convertEntityToValues(entity: FollowUpActionStep): Array<Any?> {
        return arrayOf(
                entity.uuid,
                entity.type,
                entity.executedAt,
                entity.checked,
                entity.followUpActionUuid,
        )
    }

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): FollowUpActionStep {
        return FollowUpActionStep(sqlQueryResultRow)
    }

    companion object {
        const val TABLE_NAME = "FollowUpActionStep"

         const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_UUID = "uuid"
        const val COLUMN_NAME_TYPE = "type"
        const val COLUMN_NAME_EXECUTED_AT = "executedAt"
        const val COLUMN_NAME_CHECKED = "checked"
        const val COLUMN_NAME_FOLLOW_UP_ACTION_UUID = "followUpActionUuid"
    }
}

/*
 * Maps StatisticEvent entities to an event table whose rows carry a module, a component and a
 * name, an optional initiator, four optional uuid columns, a data text and a timestamp. Inserts
 * line up columnNamesForInsert with convertEntityToValues by position, and reads pass the row to a
 * StatisticEvent constructor. No state is kept beyond the column list.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.StatisticEvent

class StatisticEventContract: Contract<StatisticEvent> {
    override val tableName: String
        get() = TABLE_NAME
    /**
     * Only module, component, name and timestamp are NOT NULL. initiator, the four uuid columns
     * and data accept null, so an event may leave all of them empty. The getter rebuilds the
     * string on each read, and IF NOT EXISTS makes repeated execution a no-op on an existing
     * table.
     */
    override val createTableSqlStatement: String
        get() = """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_MODULE TEXT NOT NULL,
                $COLUMN_NAME_COMPONENT TEXT NOT NULL,
                $COLUMN_NAME_NAME TEXT NOT NULL,
                $COLUMN_NAME_INITIATOR TEXT,
                $COLUMN_NAME_CONTENT_CATEGORY_UUID TEXT,
                $COLUMN_NAME_COMPETENCE_UUID TEXT,
                $COLUMN_NAME_TRAINING_UUID TEXT,
                $COLUMN_NAME_TASK_UUID TEXT,
                $COLUMN_NAME_DATA TEXT,
                $COLUMN_NAME_TIMESTAMP INTEGER NOT NULL
            )
        """.trimIndent()

    /**
     * Holds ten names, every column except _id. timestamp is last at index 9, matching the final
     * element of convertEntityToValues.
     */
    override val columnNamesForInsert: List<String> =
            listOf(
                    COLUMN_NAME_MODULE,
                    COLUMN_NAME_COMPONENT,
                    COLUMN_NAME_NAME,
                    COLUMN_NAME_INITIATOR,
                    COLUMN_NAME_CONTENT_CATEGORY_UUID,
                    COLUMN_NAME_COMPETENCE_UUID,
                    COLUMN_NAME_TRAINING_UUID,
                    COLUMN_NAME_TASK_UUID,
                    COLUMN_NAME_DATA,
                    COLUMN_NAME_TIMESTAMP,
            )

    override fun convertEntityToValues(entity: StatisticEvent): Array<Any?> {
        return arrayOf(
                entity.module,
                entity.component,
                entity.name,
                entity.initiator,
                entity.contentCategoryUuid,
                entity.competenceUuid,
                entity.trainingUuid,
                entity.taskUuid,
                entity.data,
                entity.timestamp,
        )
    }

    /**
     * Row parsing is left entirely to the StatisticEvent constructor; this method adds no checks
     * of its own.
     */
    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): StatisticEvent {
        return StatisticEvent(sqlQueryResultRow)
    }

    companion object {
        const val TABLE_NAME = "StatisticEvent"

         const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_MODULE = "module"
        const val COLUMN_NAME_COMPONENT = "component"
        const val COLUMN_NAME_NAME = "name"
        const val COLUMN_NAME_INITIATOR = "initiator"
        const val COLUMN_NAME_CONTENT_CATEGORY_UUID = "contentCategoryUuid"
        const val COLUMN_NAME_COMPETENCE_UUID = "competenceUuid"
        const val COLUMN_NAME_TRAINING_UUID = "trainingUuid"
        const val COLUMN_NAME_TASK_UUID = "taskUuid"
        const val COLUMN_NAME_DATA = "data"
        const val COLUMN_NAME_TIMESTAMP = "timestamp"
    }
}

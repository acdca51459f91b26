/*
 * Maps TaskHistoryEntry entities to a history table. Each row names a content category,
 * competence, training and task by uuid, plus origin, category, type and timestamp, with optional
 * data and its mimeType. Inserts pair columnNamesForInsert with convertEntityToValues by position,
 * and reads delegate to a TaskHistoryEntry constructor.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

class TaskHistoryEntryContract: Contract<TaskHistoryEntry> {
    override val tableName: String
        get() = TABLE_NAME
    /**
     * The four uuid columns, origin, category, type and timestamp are NOT NULL, so an entry
     * missing any of them is rejected on insert; only data and mimeType may be null. Because of IF
     * NOT EXISTS, a table that already exists keeps its layout when this text changes.
     */
    override val createTableSqlStatement: String
        get() = """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_CONTENT_CATEGORY_UUID TEXT NOT NULL,
                $COLUMN_NAME_COMPETENCE_UUID TEXT NOT NULL,
                $COLUMN_NAME_TRAINING_UUID TEXT NOT NULL,
                $COLUMN_NAME_TASK_UUID TEXT NOT NULL,
                $COLUMN_NAME_ORIGIN TEXT NOT NULL,
                $COLUMN_NAME_CATEGORY TEXT NOT NULL,
                $COLUMN_NAME_TYPE TEXT NOT NULL,
                $COLUMN_NAME_TIMESTAMP INTEGER NOT NULL,
                $COLUMN_NAME_DATA TEXT,
                $COLUMN_NAME_MIME_TYPE TEXT
            )
        """.trimIndent()

    /**
     * Holds ten names covering every column except _id.
     */
    override val columnNamesForInsert: List<String> =
            listOf(
                    COLUMN_NAME_CONTENT_CATEGORY_UUID,
                    COLUMN_NAME_COMPETENCE_UUID,
                    COLUMN_NAME_TRAINING_UUID,
                    COLUMN_NAME_TASK_UUID,
                    COLUMN_NAME_ORIGIN,
                    COLUMN_NAME_CATEGORY,
                    COLUMN_NAME_TYPE,
                    COLUMN_NAME_TIMESTAMP,
                    COLUMN_NAME_DATA,
                    COLUMN_NAME_MIME_TYPE,
            )

    /**
     * The order must match columnNamesForInsert exactly: data is at index 8 and mimeType at index
     * 9. Swapping them here would store each value in the other's column.
     */
    override fun convertEntityToValues(entity: TaskHistoryEntry): Array<Any?> {
        return arrayOf(
                entity.contentCategoryUuid,
                entity.competenceUuid,
                entity.trainingUuid,
                entity.taskUuid,
                entity.origin,
                entity.category,
                entity.type,
                entity.timestamp,
                entity.data,
                entity.mimeType,
        )
    }

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): TaskHistoryEntry {
        return TaskHistoryEntry(sqlQueryResultRow)
    }

    companion object {
        const val TABLE_NAME = "TaskHistoryEntry"

         const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_CONTENT_CATEGORY_UUID = "contentCategoryUuid"
        const val COLUMN_NAME_COMPETENCE_UUID = "competenceUuid"
        const val COLUMN_NAME_TRAINING_UUID = "trainingUuid"
        const val COLUMN_NAME_TASK_UUID = "taskUuid"
        const val COLUMN_NAME_ORIGIN = "origin"
        const val COLUMN_NAME_CATEGORY = "category"
        const val COLUMN_NAME_TYPE = "type"
        const val COLUMN_NAME_TIMESTAMP = "timestamp"
        const val COLUMN_NAME_DATA = "data"
        const val COLUMN_NAME_MIME_TYPE = "mimeType"
    }
}

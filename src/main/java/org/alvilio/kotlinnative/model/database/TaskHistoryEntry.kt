/*
 * Holds one task history record as a mutable data class that implements DatabaseModel. It is built
 * either from a SQL result row, with every column looked up by name, or from a
 * TaskHistoryEntryRestModel. Origin, category and type are stored as enum constant names and
 * turned back into enums with valueOf, so each stored value must match a constant name exactly.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.model.rest.TaskHistoryEntryRestModel

/**
 * Because this is a data class, equals and hashCode include id, so two entries with identical
 * content but different ids compare unequal. When no id is given, it defaults to 0L.
 */
data class TaskHistoryEntry(
        var id: Long = 0L,
        var contentCategoryUuid: String,
        var competenceUuid: String,
        var trainingUuid: String,
        var taskUuid: String,
        var origin: Origin,
        var category: Task.Category,
        var type: Type,
        var timestamp: DateTime,
        var data: String?,
        var mimeType: String?
) : DatabaseModel {

    // used to create new instance of entity from sql query result
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
            id = sqlQueryResultRow.getLongNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("_id")),
            contentCategoryUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("contentCategoryUuid")),
            competenceUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("competenceUuid")),
            trainingUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("trainingUuid")),
            taskUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("taskUuid")),
            origin = Origin.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("origin"))),
            category = Task.Category.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("category"))),
            type = Type.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("type"))),
            timestamp = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("timestamp")),
            data = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("data")),
            mimeType = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("mimeType"))
    )

    /**
     * Copies every field from the REST model except id, which stays at its default 0L. The REST
     * timestamp is unwrapped with get() rather than copied as it is.
     */
    constructor(taskHistoryEntryRestModel: TaskHistoryEntryRestModel) : this(
            contentCategoryUuid = taskHistoryEntryRestModel.contentCategoryUuid,
            competenceUuid = taskHistoryEntryRestModel.competenceUuid,
            trainingUuid = taskHistoryEntryRestModel.trainingUuid,
            taskUuid = taskHistoryEntryRestModel.taskUuid,
            origin = taskHistoryEntryRestModel.origin,
            category = taskHistoryEntryRestModel.category,
            type = taskHistoryEntryRestModel.type,
            timestamp = taskHistoryEntryRestModel.timestamp.get(),
            data = taskHistoryEntryRestModel.data,
            mimeType = taskHistoryEntryRestModel.mimeType
    )

    /**
     * The row constructor maps the type column with Type.valueOf, which is case-sensitive and
     * throws IllegalArgumentException for unknown text. Renaming or removing a constant therefore
     * makes rows that hold the old name unreadable.
     */
    enum class Type {
        Skipped,
        AudioStandardTask,
        NoActionStandardTask,
        NumberedListStandardTask,
        PhotoStandardTask,
        RatingStandardTask,
        TextStandardTask,
        QuizStandardTask,
        DrawGameTask,
        MemoryGameTask,
        PlusMinusGameTask,
        SelectGameTask,
        SwipeGameTask
    }

    /**
     * Stored by constant name like Type, and the names are upper snake case, so a stored value
     * such as therapy_plan would make Origin.valueOf throw.
     */
    enum class Origin {
        THERAPY_PLAN, FAVORITE_TASKS, COACH_TASKS, EMERGENCY_AREA, MY_MOTIVATION, OTHER_TASK, STORY
    }
}

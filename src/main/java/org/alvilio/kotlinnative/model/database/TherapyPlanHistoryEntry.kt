/*
 * Holds one therapy plan history record as a mutable data class, built either from a SQL result
 * row or from a TherapyPlanHistoryEntryRestModel. As with task history entries, type and action
 * are stored as enum constant names and parsed back with valueOf.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.TherapyPlanHistoryEntryRestModel

/**
 * trainingUuid is the only nullable field. The row constructor reads it with getString instead of
 * getStringNotNull, so a NULL column is accepted.
 */
data class TherapyPlanHistoryEntry(
        var id: Long = 0L,
        var competenceUuid: String,
        var trainingUuid: String?,
        var type: Type,
        var action: Action,
        var timestamp: DateTime) : DatabaseModel {

    // used to create new instance of entity from sql query result
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
            id = sqlQueryResultRow.getLongNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("_id")),
            competenceUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("competenceUuid")),
            trainingUuid = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("trainingUuid")),
            type = Type.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("type"))),
            action = Action.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("action"))),
            timestamp = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("timestamp"))
    )

    /**
     * id is not copied and stays at 0L, and the REST timestamp is unwrapped with get().
     */
    constructor(therapyPlanHistoryEntryRestModel: TherapyPlanHistoryEntryRestModel) : this(
            competenceUuid = therapyPlanHistoryEntryRestModel.competenceUuid,
            trainingUuid = therapyPlanHistoryEntryRestModel.trainingUuid,
            type = therapyPlanHistoryEntryRestModel.type,
            action = therapyPlanHistoryEntryRestModel.action,
            timestamp = therapyPlanHistoryEntryRestModel.timestamp.get()
    )

    enum class Type {
        Competence, Training
    }

    /**
     * Parsed from the action column by exact, case-sensitive name, so renaming a constant breaks
     * reading older rows that hold it.
     */
    enum class Action {
        Start, Finish, Resume, Pause
    }
}

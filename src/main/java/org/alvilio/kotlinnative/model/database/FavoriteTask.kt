/*
 * Holds one favorite-task record with its optional weekly reminder settings and builds it from
 * either a database query row or a REST model. Both secondary constructors delegate to the primary
 * one, so each instance has the same fields whichever side it came from. All fields are var, so
 * callers may change them after construction.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.FavoriteTaskRestModel
import org.alvilio.kotlinnative.util.date.LocalTime

/**
 * Only id, taskUuid and createdAt are non-null. A record may have no reminder time or day flags at
 * all, and both constructors pass null through as is rather than turning it into false.
 */
data class FavoriteTask(
        var id: Long = 0,
        var taskUuid: String,
        var createdAt: DateTime,
        var reminderTime: LocalTime?,
        var reminderRepeatWeekly: Boolean?,
        var reminderActiveOnMonday: Boolean?,
        var reminderActiveOnTuesday: Boolean?,
        var reminderActiveOnWednesday: Boolean?,
        var reminderActiveOnThursday: Boolean?,
        var reminderActiveOnFriday: Boolean?,
        var reminderActiveOnSaturday: Boolean?,
        var reminderActiveOnSunday: Boolean?,
        var reminderTimeUpdatedAt: DateTime?
): DatabaseModel {

    /**
     * Each column is looked up by name before it is read, so column order in the query does not
     * matter, but every named column must be present in the result set. id is read from "_id" and
     * createdAt from "timestamp", not from columns named like the properties. Only those two and
     * taskUuid use the NotNull getters; the rest use nullable getters, so empty columns become
     * null.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        id = sqlQueryResultRow.getLongNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("_id")),
        taskUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("taskUuid")),
        createdAt = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("timestamp")),
        reminderTime = sqlQueryResultRow.getLocalTime(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderTime")),
        reminderRepeatWeekly = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderRepeatWeekly")),
        reminderActiveOnMonday = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderActiveOnMonday")),
        reminderActiveOnTuesday = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderActiveOnTuesday")),
        reminderActiveOnWednesday = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderActiveOnWednesday")),
        reminderActiveOnThursday = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderActiveOnThursday")),
        reminderActiveOnFriday = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderActiveOnFriday")),
        reminderActiveOnSaturday = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderActiveOnSaturday")),
        reminderActiveOnSunday = sqlQueryResultRow.getBoolean(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderActiveOnSunday")),
        reminderTimeUpdatedAt = sqlQueryResultRow.getDateTime(sqlQueryResultRow.getColumnIndexByNameOrThrow("reminderTimeUpdatedAt"))
    )

    /**
     * The REST model supplies no id, so the default 0 is used until a caller assigns one.
     * createdAt is unwrapped with get() unconditionally, while reminderTimeUpdatedAt uses a safe
     * call, so a missing update time yields null.
     */
    constructor(favoriteTaskRestModel: FavoriteTaskRestModel): this(
        taskUuid = favoriteTaskRestModel.taskUuid,
        createdAt = favoriteTaskRestModel.createdAt.get(),
        reminderTime = favoriteTaskRestModel.reminderTime,
        reminderRepeatWeekly = favoriteTaskRestModel.reminderRepeatWeekly,
        reminderActiveOnMonday = favoriteTaskRestModel.reminderActiveOnMonday,
        reminderActiveOnTuesday = favoriteTaskRestModel.reminderActiveOnTuesday,
        reminderActiveOnWednesday = favoriteTaskRestModel.reminderActiveOnWednesday,
        reminderActiveOnThursday = favoriteTaskRestModel.reminderActiveOnThursday,
        reminderActiveOnFriday = favoriteTaskRestModel.reminderActiveOnFriday,
        reminderActiveOnSaturday = favoriteTaskRestModel.reminderActiveOnSaturday,
        reminderActiveOnSunday = favoriteTaskRestModel.reminderActiveOnSunday,
        reminderTimeUpdatedAt = favoriteTaskRestModel.reminderTimeUpdatedAt?.get()
    )
}

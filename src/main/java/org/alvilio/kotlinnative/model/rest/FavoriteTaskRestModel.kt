/*
 * Carries a favorite task and its reminder settings in a serializable form, and can be built from
 * the database FavoriteTask through the secondary constructor.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.FavoriteTask
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer
import org.alvilio.kotlinnative.rest.serializer.LocalTimeSerializer
import org.alvilio.kotlinnative.util.date.LocalTime

/**
 * The two timestamps are encoded by DateTimeRestModelSerializer and reminderTime by
 * LocalTimeSerializer, while the remaining fields use default encoding. remoteId, taskUuid and
 * createdAt are read-only, but every reminder field is a nullable var.
 */
@Serializable
class FavoriteTaskRestModel(
    val remoteId: Long,
    val taskUuid: String,
    @Serializable(with = DateTimeRestModelSerializer::class)
    val createdAt: DateTimeRestModel,
    @Serializable(with = LocalTimeSerializer::class)
    var reminderTime: LocalTime?,
    var reminderRepeatWeekly: Boolean?,
    var reminderActiveOnMonday: Boolean?,
    var reminderActiveOnTuesday: Boolean?,
    var reminderActiveOnWednesday: Boolean?,
    var reminderActiveOnThursday: Boolean?,
    var reminderActiveOnFriday: Boolean?,
    var reminderActiveOnSaturday: Boolean?,
    var reminderActiveOnSunday: Boolean?,
    @Serializable(with = DateTimeRestModelSerializer::class)
    var reminderTimeUpdatedAt: DateTimeRestModel?
) {
    /**
     * Copies each field one to one, with the database id becoming remoteId. createdAt is always
     * wrapped in DateTimeRestModel, but reminderTimeUpdatedAt is wrapped only when present, so a
     * task whose reminder was never updated keeps null there. The weekday flags pass through
     * unchanged.
     */
    constructor(favoriteTask: FavoriteTask) : this(
        remoteId = favoriteTask.id,
        taskUuid = favoriteTask.taskUuid,
        createdAt = DateTimeRestModel(favoriteTask.createdAt),
        reminderTime = favoriteTask.reminderTime,
        reminderRepeatWeekly = favoriteTask.reminderRepeatWeekly,
        reminderActiveOnMonday = favoriteTask.reminderActiveOnMonday,
        reminderActiveOnTuesday = favoriteTask.reminderActiveOnTuesday,
        reminderActiveOnWednesday = favoriteTask.reminderActiveOnWednesday,
        reminderActiveOnThursday = favoriteTask.reminderActiveOnThursday,
        reminderActiveOnFriday = favoriteTask.reminderActiveOnFriday,
        reminderActiveOnSaturday = favoriteTask.reminderActiveOnSaturday,
        reminderActiveOnSunday = favoriteTask.reminderActiveOnSunday,
        reminderTimeUpdatedAt = favoriteTask.reminderTimeUpdatedAt?.let { DateTimeRestModel(it) }
    )
}

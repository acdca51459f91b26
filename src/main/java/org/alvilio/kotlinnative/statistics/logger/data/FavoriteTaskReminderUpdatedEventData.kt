/*
 * Holds a reminder's settings (an optional time, a weekly-repeat flag and one flag per weekday) as
 * a serializable record whose serialized keys are short names such as "time" and "mon".
 */
package org.alvilio.kotlinnative.statistics.logger.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.rest.serializer.LocalTimeSerializer
import org.alvilio.kotlinnative.util.date.LocalTime

/**
 * Every property is nullable and has no default, so callers must pass all nine, using null where a
 * value is absent. The time is encoded through LocalTimeSerializer because it uses the project's
 * own LocalTime type.
 */
@Serializable
data class FavoriteTaskReminderUpdatedEventData(
    @SerialName("time") @Serializable(with = LocalTimeSerializer::class) val reminderTime: LocalTime?,
    @SerialName("repeatWeekly") val reminderRepeatWeekly: Boolean?,
    @SerialName("mon") val reminderActiveOnMonday: Boolean?,
    @SerialName("tue") val reminderActiveOnTuesday: Boolean?,
    @SerialName("wed") val reminderActiveOnWednesday: Boolean?,
    @SerialName("thu") val reminderActiveOnThursday: Boolean?,
    @SerialName("fri") val reminderActiveOnFriday: Boolean?,
    @SerialName("sat") val reminderActiveOnSaturday: Boolean?,
    @SerialName("sun") val reminderActiveOnSunday: Boolean?
)

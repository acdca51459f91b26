/*
 * A serializable value class holding a favorite task reminder's time of day, weekday, a numeric
 * task id and four UUID strings.
 */
package org.alvilio.kotlinnative.notifications.data.content

import com.soywiz.klock.DayOfWeek
import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.rest.serializer.LocalTimeSerializer
import org.alvilio.kotlinnative.util.date.LocalTime

/**
 * Only notificationTime names a serializer, LocalTimeSerializer, and the other fields use
 * kotlinx.serialization's defaults, while data class equality compares all seven fields.
 */
@Serializable
data class FavoriteTaskReminderNotificationContent(
    @Serializable(with = LocalTimeSerializer::class)
    val notificationTime: LocalTime,
    val favoriteTaskId: Long,
    val contentCategoryUuid: String,
    val competenceUuid: String,
    val trainingUuid: String,
    val taskUuid: String,
    val dayOfWeek: DayOfWeek

)

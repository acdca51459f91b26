package org.alvilio.kotlinnative.notifications.data.content

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.rest.serializer.LocalTimeSerializer
import org.alvilio.kotlinnative.util.date.LocalTime

/**
 * Serializable payload for a reminder, whose single notificationTime field is encoded and decoded
 * through LocalTimeSerializer.
 */
@Serializable
data class ReminderNotificationContent (
    @Serializable(with = LocalTimeSerializer::class)
    val notificationTime: LocalTime
) {
    /**
     * Empty companion gives a receiver for extension functions and for the plugin-generated
     * serializer().
     */
    companion object {}
}

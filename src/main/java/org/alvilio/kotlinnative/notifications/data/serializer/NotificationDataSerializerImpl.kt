/*
 * Flattens notification data into one string made of its key, optionally followed by a separator
 * and JSON content, and rebuilds data from that string. Serialization writes the key and, for the
 * content-bearing types, encodes the content with the injected Json instance. Deserialization
 * splits at the first separator and picks the data class by the key text.
 */
package org.alvilio.kotlinnative.notifications.data.serializer

import kotlinx.serialization.json.Json
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.AccessEndingNotificationData
import org.alvilio.kotlinnative.notifications.data.FavoriteTaskReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.NewConversationMessagesNotificationData
import org.alvilio.kotlinnative.notifications.data.NewFollowUpActionNotificationData
import org.alvilio.kotlinnative.notifications.data.NotificationData
import org.alvilio.kotlinnative.notifications.data.QuestionnaireNotificationData
import org.alvilio.kotlinnative.notifications.data.ReminderNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationFailedNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationFinishedNotificationData
import org.alvilio.kotlinnative.notifications.data.SynchronizationNotificationData
import org.alvilio.kotlinnative.notifications.data.content.FavoriteTaskReminderNotificationContent
import org.alvilio.kotlinnative.notifications.data.content.QuestionnaireNotificationContent
import org.alvilio.kotlinnative.notifications.data.content.ReminderNotificationContent
import org.alvilio.kotlinnative.di.servicelocator.get

class NotificationDataSerializerImpl(serviceLocator: ServiceLocator) : NotificationDataSerializer {
    /**
     * Json comes from the service locator, so encoding and decoding here share whatever settings
     * it provides.
     */
    private val json: Json by serviceLocator.get()

    override fun serializeNotificationData(notificationData: NotificationData): String {
        // Only reminder, questionnaire and favorite task reminder data carry content; every other
        // subtype falls to null and is written as its bare key.
        val content : String? = when(notificationData) {
            is ReminderNotificationData ->
                json.encodeToString(ReminderNotificationContent.serializer(), notificationData.content)
            is QuestionnaireNotificationData ->
                json.encodeToString(QuestionnaireNotificationContent.serializer(), notificationData.content)
            is FavoriteTaskReminderNotificationData ->
                json.encodeToString(FavoriteTaskReminderNotificationContent.serializer(), notificationData.content)
            else -> null
        }

        // A bare key has no separator, so deserialization sees null content for it.
        if(content == null) return notificationData.key
        return "${notificationData.key}$NOTIFICATION_DATA_SEPARATOR$content"
    }

    /**
     * Returns non-null even though the interface allows null: an unknown key throws, a content key
     * without content fails on the null assertion, and malformed JSON fails inside
     * decodeFromString.
     */
    override fun deserializeNotificationData(data: String): NotificationData {

        val notificationKey: String
        val notificationContent: String?

        if(!data.contains(NOTIFICATION_DATA_SEPARATOR)) {
            notificationKey = data
            notificationContent = null
        } else {
            // indexOf finds the first separator, so separator text inside the JSON stays part of
            // the content.
            val separatorIndex = data.indexOf(NOTIFICATION_DATA_SEPARATOR)
            notificationKey = data.substring(0, separatorIndex)
            // For NOTIFICATION_KEY_REMINDER__::__{...} the separator sits at index 25, so the
            // six-character separator is skipped and content begins at 31.
            notificationContent = data.substring(separatorIndex + NOTIFICATION_DATA_SEPARATOR.length)
        }

        // These literals must match the keys written on serialization, and content branches decode
        // with the same serializers used for encoding.
        return when(notificationKey) {
            "NOTIFICATION_KEY_NEW_CONVERSATION_MESSAGES" ->
                NewConversationMessagesNotificationData()
            "NOTIFICATION_KEY_ACCESS_ENDING" ->
                AccessEndingNotificationData()
            "NOTIFICATION_KEY_SYNCHRONIZATION" ->
                SynchronizationNotificationData()
            "NOTIFICATION_KEY_QUESTIONNAIRE" ->
                QuestionnaireNotificationData(json.decodeFromString(QuestionnaireNotificationContent.serializer(), notificationContent!!))
            "NOTIFICATION_KEY_FAVORITE_TASK_REMINDER" ->
                FavoriteTaskReminderNotificationData(json.decodeFromString(FavoriteTaskReminderNotificationContent.serializer(), notificationContent!!))
            "NOTIFICATION_KEY_NEW_FOLLOW_UP_ACTION" ->
                NewFollowUpActionNotificationData()
            "NOTIFICATION_KEY_REMINDER" ->
                ReminderNotificationData(content = json.decodeFromString(ReminderNotificationContent.serializer(),notificationContent!!))
            "NOTIFICATION_KEY_SYNCHRONIZATION_FINISHED" ->
                SynchronizationFinishedNotificationData()
            "NOTIFICATION_KEY_SYNCHRONIZATION_FAILED" ->
                SynchronizationFailedNotificationData()
            else -> throw RuntimeException("Unknown notification key '$notificationKey'")
        }
    }

    companion object {
        /**
         * A key containing this text would be split at the wrong place.
         */
        const val NOTIFICATION_DATA_SEPARATOR: String = "__::__"
    }
}

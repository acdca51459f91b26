/*
 * Records favorite-task statistics events. Each public method pairs one fixed private Event with
 * an initiator and hands the base class's log the module and component, the four content,
 * competence, training and task identifiers, and an optional data string. The module is always
 * FavoriteTasks, and the component is fixed when the logger is built. Only the reminder-updated
 * event carries data: its settings are serialized to JSON. Every other event passes null for data.
 */
package org.alvilio.kotlinnative.statistics.logger

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent.Initiator
import org.alvilio.kotlinnative.statistics.BaseStatisticEventLogger
import org.alvilio.kotlinnative.statistics.StatisticModule
import org.alvilio.kotlinnative.statistics.logger.data.FavoriteTaskReminderUpdatedEventData
import org.alvilio.kotlinnative.util.date.LocalTime

/**
 * The component given here tags every event this instance logs. To report from several components,
 * create one logger per component.
 */
class FavoriteTasksStatisticEventLogger(serviceLocator: ServiceLocator, component: Component) :
    BaseStatisticEventLogger<FavoriteTasksStatisticEventLogger.Component>(
        serviceLocator, StatisticModule.FavoriteTasks, component
    ) {

    /**
     * Identifies where an event came from: the favorite tasks screen, a training, or the reminder
     * notification.
     */
    enum class Component {
        FavoriteTasksComponent,
        TrainingComponent,
        FavoriteTaskReminderNotification
    }

    /**
     * Private, so callers can record these events only through the typed methods below, never with
     * an arbitrary event value.
     */
    private enum class Event {
        FavoriteTaskAdded,
        FavoriteTaskRemoved,
        FavoriteTaskReminderUpdated,
        FavoriteTaskReminderNotificationShown,
        FavoriteTaskReminderNotificationClicked,
        FavoriteTaskReminderNotificationDismissed
    }

    //  Event.FavoriteTaskAdded
    fun logFavoriteTaskAdded(contentCategoryUuid: String, competenceUuid: String, trainingUuid: String, taskUuid: String) {
        // The null final argument means this event carries no extra data, only the four
        // identifiers.
        log(
            module, component, Event.FavoriteTaskAdded, Initiator.PARTICIPANT,
            contentCategoryUuid, competenceUuid, trainingUuid, taskUuid, null,
        )
    }

    //  Event.FavoriteTaskRemoved
    fun logFavoriteTaskRemoved(contentCategoryUuid: String, competenceUuid: String, trainingUuid: String, taskUuid: String) {
        log(
            module, component, Event.FavoriteTaskRemoved, Initiator.PARTICIPANT,
            contentCategoryUuid, competenceUuid, trainingUuid, taskUuid, null,
        )
    }

    //  Event.FavoriteTaskReminderUpdated
    fun logFavoriteTaskReminderUpdated(
        contentCategoryUuid: String,
        competenceUuid: String,
        trainingUuid: String,
        taskUuid: String,
        reminderTime: LocalTime?,
        reminderRepeatWeekly: Boolean?,
        reminderActiveOnMonday: Boolean?,
        reminderActiveOnTuesday: Boolean?,
        reminderActiveOnWednesday: Boolean?,
        reminderActiveOnThursday: Boolean?,
        reminderActiveOnFriday: Boolean?,
        reminderActiveOnSaturday: Boolean?,
        reminderActiveOnSunday: Boolean?,
    ) {
        // The reminder settings are stored as JSON in the event data
        val data = FavoriteTaskReminderUpdatedEventData(reminderTime, reminderRepeatWeekly, reminderActiveOnMonday, reminderActiveOnTuesday, reminderActiveOnWednesday, reminderActiveOnThursday, reminderActiveOnFriday, reminderActiveOnSaturday, reminderActiveOnSunday)
        // All nine reminder fields are nullable and passed through unchanged. The resulting JSON
        // string becomes the data argument of log, so the settings are stored as one string rather
        // than as separate columns.
        val serializedData = json.encodeToString(FavoriteTaskReminderUpdatedEventData.serializer(), data)
        println("ASD LOG AS '${serializedData}'")

        // This is the only method that passes non-null data; the identifiers are in the same order
        // as in the other methods.
        log(
            module, component, Event.FavoriteTaskReminderUpdated, Initiator.PARTICIPANT,
            contentCategoryUuid, competenceUuid, trainingUuid, taskUuid,
            serializedData,
        )
    }

    //  Event.FavoriteTaskReminderNotificationShown
    fun logFavoriteTaskReminderNotificationShown(contentCategoryUuid: String, competenceUuid: String, trainingUuid: String, taskUuid: String) {
        // This is the only event here with Initiator.SYSTEM, because showing the notification is
        // not a participant action.
        log(
            module, component, Event.FavoriteTaskReminderNotificationShown, Initiator.SYSTEM,
            contentCategoryUuid, competenceUuid, trainingUuid, taskUuid, null,
        )
    }

    //  Event.FavoriteTaskReminderNotificationClicked
    fun logFavoriteTaskReminderNotificationClicked(contentCategoryUuid: String, competenceUuid: String, trainingUuid: String, taskUuid: String) {
        // Clicking the notification is logged as a participant action under the same four
        // identifiers as the shown event.
        log(
            module, component, Event.FavoriteTaskReminderNotificationClicked, Initiator.PARTICIPANT,
            contentCategoryUuid, competenceUuid, trainingUuid, taskUuid, null,
        )
    }

    //  Event.FavoriteTaskReminderNotificationDismissed
    fun logFavoriteTaskReminderNotificationDismissed(contentCategoryUuid: String, competenceUuid: String, trainingUuid: String, taskUuid: String) {
        // Dismissal is also attributed to the participant and likewise carries no data.
        log(
            module, component, Event.FavoriteTaskReminderNotificationDismissed, Initiator.PARTICIPANT,
            contentCategoryUuid, competenceUuid, trainingUuid, taskUuid, null,
        )
    }

}

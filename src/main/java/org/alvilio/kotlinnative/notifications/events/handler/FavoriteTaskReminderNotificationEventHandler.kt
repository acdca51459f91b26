/*
 * Turns favorite task reminder notification events into statistics and, for a click, into
 * navigation. Each event logs the same four identifiers from the notification's content: content
 * category, competence, training and task. A click then opens that task. The statistics logger is
 * created once per handler from the base class factory.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.notifications.data.FavoriteTaskReminderNotificationData
import org.alvilio.kotlinnative.statistics.logger.FavoriteTasksStatisticEventLogger

class FavoriteTaskReminderNotificationEventHandler(serviceLocator: ServiceLocator) :
    AbstractNotificationEventHandler<FavoriteTaskReminderNotificationData>(serviceLocator) {

    /**
     * Comes from the favorite tasks factory method, not the core one, and is tagged with the
     * FavoriteTaskReminderNotification component.
     */
    private val favoriteTasksStatisticEventLogger =
        statisticEventLoggerFactory.createFavoriteTasksStatisticEventLogger(FavoriteTasksStatisticEventLogger.Component.FavoriteTaskReminderNotification)

    override fun onNotificationShown(notificationData: FavoriteTaskReminderNotificationData) {
        favoriteTasksStatisticEventLogger.logFavoriteTaskReminderNotificationShown(
            contentCategoryUuid = notificationData.content.contentCategoryUuid,
            competenceUuid = notificationData.content.competenceUuid,
            trainingUuid = notificationData.content.trainingUuid,
            taskUuid = notificationData.content.taskUuid,
        )
    }

    override fun onNotificationClicked(notificationData: FavoriteTaskReminderNotificationData) {
        // The click is logged before navigating, so a failing navigation still leaves the click
        // counted.
        favoriteTasksStatisticEventLogger.logFavoriteTaskReminderNotificationClicked(
            contentCategoryUuid = notificationData.content.contentCategoryUuid,
            competenceUuid = notificationData.content.competenceUuid,
            trainingUuid = notificationData.content.trainingUuid,
            taskUuid = notificationData.content.taskUuid,
        )
        // Only content.taskUuid picks the task to open; the other three identifiers go only to
        // statistics. FAVORITE_TASKS is passed as the task origin. methodCallFromOutsideApp is
        // true here, as in every goTo call in these handlers.
        componentNavigator.goToTask(
            null,
            taskUuid = notificationData.content.taskUuid,
            taskOrigin = TaskHistoryEntry.Origin.FAVORITE_TASKS,
            methodCallFromOutsideApp = true
        )
    }

    override fun onNotificationDismissed(notificationData: FavoriteTaskReminderNotificationData) {
        // Logs the same four identifiers as the other events but does no navigation.
        favoriteTasksStatisticEventLogger.logFavoriteTaskReminderNotificationDismissed(
            contentCategoryUuid = notificationData.content.contentCategoryUuid,
            competenceUuid = notificationData.content.competenceUuid,
            trainingUuid = notificationData.content.trainingUuid,
            taskUuid = notificationData.content.taskUuid,
        )
    }
}

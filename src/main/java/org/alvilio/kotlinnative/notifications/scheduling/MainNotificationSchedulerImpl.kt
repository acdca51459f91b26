/*
 * Implements the main scheduler by delegating to three per-kind schedulers obtained from the
 * service locator. A call to rescheduleAllScheduledNotifications invokes each one's update method
 * in turn: reminders, then questionnaire, then favorite-task reminders.
 */
package org.alvilio.kotlinnative.notifications.scheduling

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

class MainNotificationSchedulerImpl(
    serviceLocator: ServiceLocator
) : MainNotificationScheduler {

    private val reminderNotificationScheduler: ReminderNotificationScheduler by serviceLocator.get(ReminderNotificationScheduler::class)

    private val questionnaireNotificationScheduler: QuestionnaireNotificationScheduler by serviceLocator.get(QuestionnaireNotificationScheduler::class)

    private val favoriteTaskReminderNotificationScheduler: FavoriteTaskReminderNotificationScheduler by serviceLocator.get(FavoriteTaskReminderNotificationScheduler::class)

    override fun rescheduleAllScheduledNotifications() {
        // Nothing catches exceptions here, so a throw skips the questionnaire and favorite-task
        // updates.
        reminderNotificationScheduler.updateReminderNotificationSchedule()
        questionnaireNotificationScheduler.updateQuestionnaireNotificationSchedule()
        favoriteTaskReminderNotificationScheduler.updateFavoriteTaskReminderNotificationSchedule()
    }

}

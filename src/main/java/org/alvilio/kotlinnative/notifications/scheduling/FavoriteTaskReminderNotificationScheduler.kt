/*
 * Contract for refreshing the favorite-task reminder schedule in one call.
 */
package org.alvilio.kotlinnative.notifications.scheduling

interface FavoriteTaskReminderNotificationScheduler {

    fun updateFavoriteTaskReminderNotificationSchedule()

}

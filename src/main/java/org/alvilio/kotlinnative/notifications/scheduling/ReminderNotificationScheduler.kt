/*
 * Contract for refreshing the reminder notification schedule in one call.
 */
package org.alvilio.kotlinnative.notifications.scheduling

interface ReminderNotificationScheduler {

    fun updateReminderNotificationSchedule()

}

/*
 * Entry point for rebuilding the app's scheduled notifications in one call.
 */
package org.alvilio.kotlinnative.notifications.scheduling

interface MainNotificationScheduler {
    fun rescheduleAllScheduledNotifications()
}

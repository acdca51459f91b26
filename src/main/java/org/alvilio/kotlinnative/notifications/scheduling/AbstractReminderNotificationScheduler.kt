/*
 * Reminder notification scheduling as a template: the old schedule is always cancelled, then
 * rebuilt only for a logged-in, onboarded user.
 */
package org.alvilio.kotlinnative.notifications.scheduling

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

abstract class AbstractReminderNotificationScheduler(
    serviceLocator: ServiceLocator
) : AbstractNotificationScheduler(serviceLocator), ReminderNotificationScheduler {

    override fun updateReminderNotificationSchedule() {
        doCancelSchedule()

        // If getBoolean returns null, the == true check fails, so reminders stay off.
        if (userManager.isUserLoggedInAndOnboardingFinished
            && appPreferenceDao.getBoolean("reminder_notification_active") == true
        ) {
            doUpdateSchedule()
        }
    }

    protected abstract fun doCancelSchedule()

    protected abstract fun doUpdateSchedule()

}

/*
 * Favorite-task reminder scheduling as a template: subclasses supply the cancel and rebuild steps,
 * and the public update runs them in a fixed order.
 */
package org.alvilio.kotlinnative.notifications.scheduling

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

abstract class AbstractFavoriteTaskReminderNotificationScheduler(
    serviceLocator: ServiceLocator
) : AbstractNotificationScheduler(serviceLocator), FavoriteTaskReminderNotificationScheduler {

    override fun updateFavoriteTaskReminderNotificationSchedule() {
        // Cancelling first means a logged-out user keeps no stale reminders.
        doCancelSchedule()

        if (userManager.isUserLoggedInAndOnboardingFinished) {
            doUpdateSchedule()
        }
    }

    protected abstract fun doCancelSchedule()

    protected abstract fun doUpdateSchedule()

}

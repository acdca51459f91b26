/*
 * Base for the scheduled-notification handlers, giving each subclass the service locator and a
 * shared authorization check. Its dependencies are resolved through delegates on the locator
 * rather than passed in.
 */
package org.alvilio.android.notification.scheduling.handler

import org.alvilio.kotlinnative.auth.AuthAccessChecker
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.NotificationData
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Provides common methods to use in different handlers
 */
internal abstract class AbstractScheduledNotificationHandler<NotificationDataType : NotificationData>(
    protected val serviceLocator: ServiceLocator
) : ScheduledNotificationHandler<NotificationDataType> {

    private val authAccessChecker: AuthAccessChecker by serviceLocator.get()
    private val userManager: UserManager by serviceLocator.get()

    /**
     * Computed on every read, so a handler sees the login and access state at the moment the
     * notification fires, not when it was scheduled.
     */
    protected val isUserAuthorized: Boolean
        get() {
            // only a logged-in user has a cached participant to check
            return userManager.isUserLoggedIn && authAccessChecker.doCheckAccessViaOfflineData().userAccessAuthorized
        }

}

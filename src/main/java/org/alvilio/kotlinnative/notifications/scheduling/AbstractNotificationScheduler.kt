/*
 * Base class holding what the notification schedulers read: each subclass inherits protected
 * properties backed by delegates from the service locator, instead of receiving them as
 * constructor arguments.
 */
package org.alvilio.kotlinnative.notifications.scheduling

import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.util.date.DateTimeUtil

// Shared dependencies of all notification schedulers, resolved lazily from the service locator
abstract class AbstractNotificationScheduler(
    serviceLocator: ServiceLocator
) {

    protected val userManager: UserManager by serviceLocator.get(UserManager::class)

    protected val appConfig: AppConfig by serviceLocator.get(AppConfig::class)

    protected val dateTimeUtil: DateTimeUtil by serviceLocator.get(DateTimeUtil::class)

    /**
     * The reminder scheduler reads its on/off flag through this.
     */
    protected val appPreferenceDao: AppPreferenceDao by serviceLocator.get(AppPreferenceDao::class)

}

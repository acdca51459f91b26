/*
 * Produces a Binding for FavoriteTaskReminderNotificationScheduler whose singleton-wrapped
 * provider obtains its instance by running the getFavoriteTaskReminderNotificationScheduler
 * receiver lambda on the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.notifications.scheduling.FavoriteTaskReminderNotificationScheduler

/**
 * Both constructor values are only captured here; the builder's serviceLocator is read later,
 * inside the provider, so it need not be ready when this object is built.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x76(
        private val getFavoriteTaskReminderNotificationScheduler: ServiceLocator.() -> FavoriteTaskReminderNotificationScheduler,
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<FavoriteTaskReminderNotificationScheduler> {
    override fun invoke(): Binding<FavoriteTaskReminderNotificationScheduler> {
        return binding(FavoriteTaskReminderNotificationScheduler::class).apply {
            bindingProvider = singleton {
                // Same as
                // getFavoriteTaskReminderNotificationScheduler(serviceLocatorBuilder.serviceLocator);
                // the bound value is exactly what that lambda returns.
                return@singleton with(serviceLocatorBuilder.serviceLocator) { getFavoriteTaskReminderNotificationScheduler() }
            }
        }
    }
}

/*
 * Produces a Binding for ReminderNotificationScheduler whose singleton-wrapped provider gets its
 * instance by running the getReminderNotificationScheduler receiver lambda on the builder's
 * service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.notifications.scheduling.ReminderNotificationScheduler

/**
 * The scheduler's creation logic lives entirely in the supplied lambda; this class only wires that
 * lambda into a binding keyed by ReminderNotificationScheduler::class.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x74(
    private val getReminderNotificationScheduler: ServiceLocator.() -> ReminderNotificationScheduler,
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<ReminderNotificationScheduler> {
    override fun invoke(): Binding<ReminderNotificationScheduler> {
        return binding(ReminderNotificationScheduler::class).apply {
            bindingProvider = singleton {
                // Equivalent to
                // getReminderNotificationScheduler(serviceLocatorBuilder.serviceLocator),
                // evaluated each time this provider lambda runs.
                return@singleton with(serviceLocatorBuilder.serviceLocator) { getReminderNotificationScheduler() }
            }
        }
    }
}

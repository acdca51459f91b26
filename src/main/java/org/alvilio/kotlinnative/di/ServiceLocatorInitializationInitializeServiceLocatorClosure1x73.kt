/*
 * Builds a Binding for MainNotificationScheduler whose singleton-wrapped provider constructs a
 * MainNotificationSchedulerImpl from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.notifications.scheduling.MainNotificationScheduler
import org.alvilio.kotlinnative.notifications.scheduling.MainNotificationSchedulerImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x73(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<MainNotificationScheduler> {
    override fun invoke(): Binding<MainNotificationScheduler> {
        return binding(MainNotificationScheduler::class).apply {
            bindingProvider = singleton {
                // serviceLocatorBuilder.serviceLocator is read inside the lambda, so the Impl
                // receives whatever locator the builder holds when the provider runs, not when
                // invoke ran.
                return@singleton MainNotificationSchedulerImpl(serviceLocatorBuilder.serviceLocator)
            }
        }
    }
}

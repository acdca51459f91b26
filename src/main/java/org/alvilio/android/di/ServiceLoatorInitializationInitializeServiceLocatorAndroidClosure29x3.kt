/*
 * Binds NotificationChannelsManager to itself through a singleton provider that gives the manager
 * the builder's service locator. This is a class holding a builder, unlike the argument-free
 * objects, because the provider needs the locator.
 */
package org.alvilio.android.di

import org.alvilio.android.notification.NotificationChannelsManager
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x3(private val builder: ServiceLocatorBuilder) : () -> Binding<NotificationChannelsManager> {

    override fun invoke(): Binding<NotificationChannelsManager> = binding(NotificationChannelsManager::class).apply {
        bindingProvider = singleton {
            // builder.serviceLocator is read only when this lambda runs, so it yields whatever
            // locator the builder holds at that moment, not at the time this closure was made.
            NotificationChannelsManager(builder.serviceLocator)
        }
    }
}

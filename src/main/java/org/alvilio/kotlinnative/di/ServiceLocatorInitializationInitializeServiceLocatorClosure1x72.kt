/*
 * Builds a Binding for NotificationEventManager whose singleton-wrapped provider constructs a
 * NotificationEventManagerImpl from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.notifications.events.NotificationEventManager
import org.alvilio.kotlinnative.notifications.events.NotificationEventManagerImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x72(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<NotificationEventManager> {
    override fun invoke(): Binding<NotificationEventManager> {
        return binding(NotificationEventManager::class).apply {
            // The lambda is passed to singleton and stored as bindingProvider, so
            // NotificationEventManagerImpl is built only when the provider runs, not during
            // invoke.
            bindingProvider = singleton {
                return@singleton NotificationEventManagerImpl(serviceLocatorBuilder.serviceLocator)
            }
        }
    }
}

/*
 * Produces a Binding for NotificationFactory whose singleton-wrapped provider hands creation to
 * the getNotificationFactory receiver lambda, run against the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.notifications.NotificationFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x70(
    private val getNotificationFactory: ServiceLocator.() -> NotificationFactory,
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<NotificationFactory> {
    override fun invoke(): Binding<NotificationFactory> {
        return binding(NotificationFactory::class).apply {
            bindingProvider = singleton {
                // with makes the locator the receiver, so this equals
                // getNotificationFactory(serviceLocatorBuilder.serviceLocator); the binding's
                // value is whatever that lambda returns.
                return@singleton with(serviceLocatorBuilder.serviceLocator) { getNotificationFactory() }
            }
        }
    }
}

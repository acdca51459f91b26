/*
 * Builds a Binding for NotificationDataSerializer whose singleton-wrapped provider constructs a
 * NotificationDataSerializerImpl from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.notifications.data.serializer.NotificationDataSerializer
import org.alvilio.kotlinnative.notifications.data.serializer.NotificationDataSerializerImpl

/**
 * Holds the builder rather than a locator, so the locator is fetched from it only when the
 * provider lambda runs, not when this object is created.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x71(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<NotificationDataSerializer> {
    override fun invoke(): Binding<NotificationDataSerializer> {
        return binding(NotificationDataSerializer::class).apply {
            bindingProvider = singleton {
                return@singleton NotificationDataSerializerImpl(serviceLocatorBuilder.serviceLocator)
            }
        }
    }
}

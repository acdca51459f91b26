/*
 * Provides the EmergencyContactApi binding to the service locator builder. The interface is backed
 * by EmergencyContactRestClient, which a singleton provider's factory builds from the builder's
 * service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.EmergencyContactApi
import org.alvilio.kotlinnative.rest.clients.EmergencyContactRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x14 : () -> Binding<EmergencyContactApi> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<EmergencyContactApi> = binding(EmergencyContactApi::class).apply {
                    // Because the builder is captured rather than its locator, the locator is
                    // fetched only when the provider invokes this factory.
                    bindingProvider = singleton { EmergencyContactRestClient(serviceLocatorBuilder.serviceLocator) }
                    }
    }

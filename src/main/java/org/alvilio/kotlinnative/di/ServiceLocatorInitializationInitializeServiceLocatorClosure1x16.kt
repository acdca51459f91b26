/*
 * Binds AppointmentsApi to AppointmentsRestClient for the service locator builder. A singleton
 * provider's factory builds the client from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.AppointmentsApi
import org.alvilio.kotlinnative.rest.clients.AppointmentsRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x16 : () -> Binding<AppointmentsApi> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<AppointmentsApi> = binding(AppointmentsApi::class).apply {
                    // The factory is deferred. Until the provider calls this lambda, neither the
                    // client nor the builder's locator is touched, and apply returns the binding
                    // already configured.
                    bindingProvider = singleton { AppointmentsRestClient(serviceLocatorBuilder.serviceLocator) }
                    }
    }

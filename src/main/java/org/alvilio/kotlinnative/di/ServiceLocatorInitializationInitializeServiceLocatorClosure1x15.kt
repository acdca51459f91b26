/*
 * Provides the FollowUpActionApi binding to the service locator builder. The interface is backed
 * by FollowUpActionRestClient, which a singleton provider's factory builds from the builder's
 * service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.FollowUpActionApi
import org.alvilio.kotlinnative.rest.clients.FollowUpActionRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x15 : () -> Binding<FollowUpActionApi> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<FollowUpActionApi> = binding(FollowUpActionApi::class).apply {
                    // The client is constructed inside the lambda, so invoke only wires the
                    // provider, and the locator is read later when the factory runs.
                    bindingProvider = singleton { FollowUpActionRestClient(serviceLocatorBuilder.serviceLocator) }
                    }
    }

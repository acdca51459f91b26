/*
 * Binds ParticipantsApi to the ParticipantsRestClient implementation. invoke() creates a binding
 * keyed by the ParticipantsApi class and installs a singleton-wrapped provider that constructs the
 * REST client with builder.serviceLocator. The binding is returned with its provider already set.
 * A new binding and provider are made on every call.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.ParticipantsApi
import org.alvilio.kotlinnative.rest.clients.ParticipantsRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x6(
        private val builder: ServiceLocatorBuilder
) : () -> Binding<ParticipantsApi> {

    override fun invoke(): Binding<ParticipantsApi> {

        // Declare the binding instance
        val binding = binding(ParticipantsApi::class)

        // Provider creating the instance
        class ParticipantsApiProvider : () -> ParticipantsRestClient {
            // The concrete client type is returned for an interface-typed binding, which compiles
            // only while ParticipantsRestClient implements ParticipantsApi; the locator is read
            // here, at provision time, rather than during invoke() above.
            override fun invoke(): ParticipantsRestClient {

                // Construct instance, injecting all required dependencies
                val instance = ParticipantsRestClient(builder.serviceLocator)
                return instance
            }
        }

        // Define the scope to be singleton
        val singletonProvider = singleton(ParticipantsApiProvider())

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

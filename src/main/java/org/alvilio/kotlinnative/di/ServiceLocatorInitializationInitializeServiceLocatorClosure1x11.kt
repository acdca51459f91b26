/*
 * Creates the binding for the UsersApi interface, with UsersRestClient as the implementation,
 * built from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.UsersApi
import org.alvilio.kotlinnative.rest.clients.UsersRestClient

/**
 * Holds only the builder, since the constructor called below needs nothing else.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x11(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<UsersApi> {
    override fun invoke(): Binding<UsersApi> {
        val binding = binding<UsersApi>()
        // The locator is taken from the builder when singleton runs the lambda, not when invoke
        // runs.
        binding.bindingProvider = singleton {
            UsersRestClient(serviceLocatorBuilder.serviceLocator)
        }
        return binding
    }
}

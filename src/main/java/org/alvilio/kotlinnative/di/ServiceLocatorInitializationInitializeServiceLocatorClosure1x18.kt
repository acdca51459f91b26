/*
 * Registers FavoriteTaskApi with the service locator: invoke returns a Binding whose provider
 * comes from singleton, wrapping a lambda that constructs a FavoriteTaskRestClient.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.FavoriteTaskApi
import org.alvilio.kotlinnative.rest.clients.FavoriteTaskRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x18(private val builder: ServiceLocatorBuilder) : () -> Binding<FavoriteTaskApi> {
    override fun invoke(): Binding<FavoriteTaskApi> {
        return binding {
            // builder.serviceLocator is looked up inside the lambda, so it is read when the
            // provider runs the lambda, not when this binding is created.
            bindingProvider = singleton { FavoriteTaskRestClient(builder.serviceLocator) }
        }
    }
}

/*
 * Binds AppVersionsApi to an AppVersionsRestClient, created through a singleton provider that
 * passes the builder's service locator to the client.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.AppVersionsApi
import org.alvilio.kotlinnative.rest.clients.AppVersionsRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x3(private val builder: ServiceLocatorBuilder) : () -> Binding<AppVersionsApi> {
    override fun invoke(): Binding<AppVersionsApi> {
        val binding = binding(AppVersionsApi::class)
        // builder.serviceLocator is read inside the lambda, so its value is taken when the lambda
        // runs, not when invoke runs.
        binding.bindingProvider = singleton { AppVersionsRestClient(builder.serviceLocator) }
        return binding
    }
}

/*
 * Supplies the binding that registers HttpClient under its own class, with the client constructed
 * by a singleton provider from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.http.HttpClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x1(private val builder: ServiceLocatorBuilder): () -> Binding<HttpClient> {
    override fun invoke(): Binding<HttpClient> {
        return binding(HttpClient::class).apply {
            bindingProvider = singleton {
                // builder.serviceLocator is read inside the provider lambda, when singleton runs
                // it, not when invoke() creates the binding.
                HttpClient(builder.serviceLocator)
            }
        }
    }
}

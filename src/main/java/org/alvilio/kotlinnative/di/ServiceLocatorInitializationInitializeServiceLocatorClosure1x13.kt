/*
 * Binds ContentCategoriesApi to ContentCategoriesRestClient: invoke() returns a Binding whose
 * provider is singleton applied to a lambda that builds the client from the builder's service
 * locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.ContentCategoriesApi
import org.alvilio.kotlinnative.rest.clients.ContentCategoriesRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x13(private val builder: ServiceLocatorBuilder) : () -> Binding<ContentCategoriesApi> {
    override fun invoke(): Binding<ContentCategoriesApi> {
        return binding<ContentCategoriesApi>().apply {
            // The binding's type parameter is the interface, so the REST client is bound as
            // ContentCategoriesApi rather than as its concrete class.
            bindingProvider = singleton { ContentCategoriesRestClient(builder.serviceLocator) }
        }
    }
}

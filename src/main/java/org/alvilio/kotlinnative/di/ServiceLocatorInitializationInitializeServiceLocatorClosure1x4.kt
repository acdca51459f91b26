/*
 * Binds the AppPreferencesApi interface to AppPreferencesRestClient: invoke returns a Binding
 * whose singleton factory builds the client from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.AppPreferencesApi
import org.alvilio.kotlinnative.rest.clients.AppPreferencesRestClient

/**
 * Holds the builder rather than its locator, so the locator is fetched only when the factory
 * lambda runs.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x4(private val builder: ServiceLocatorBuilder) :
   () -> Binding<AppPreferencesApi> {
   override fun invoke(): Binding<AppPreferencesApi> {
      return binding {
         bindingProvider = singleton {
            AppPreferencesRestClient(builder.serviceLocator)
         }
      }
   }
}

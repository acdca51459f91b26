/*
 * Supplies the service locator binding that maps ChatUsersApi to a ChatUsersRestClient built from
 * the service locator inside a singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.ChatUsersApi
import org.alvilio.kotlinnative.rest.clients.ChatUsersRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x12(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<ChatUsersApi> {
    override fun invoke(): Binding<ChatUsersApi> {
        val binding = binding<ChatUsersApi>()
        // The client is created and serviceLocator read only when the singleton block runs, not
        // during invoke, so the locator need only be ready then.
        binding.bindingProvider = singleton {
            ChatUsersRestClient(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

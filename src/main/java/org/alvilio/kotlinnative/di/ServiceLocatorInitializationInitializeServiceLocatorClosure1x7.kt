/*
 * Supplies a Binding that maps SessionsApi to a SessionsRestClient, built with the builder's
 * service locator through a provider wrapped by singleton.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.SessionsApi
import org.alvilio.kotlinnative.rest.clients.SessionsRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x7(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<SessionsApi> {
    /**
     * The apply block sets bindingProvider on the binding returned by binding(SessionsApi::class)
     * and then returns that same binding to the caller.
     */
    override fun invoke(): Binding<SessionsApi> {
        return binding(SessionsApi::class).apply {
            bindingProvider = singleton {
                return@singleton SessionsRestClient(serviceLocatorBuilder.serviceLocator)
            }
        }
    }
}

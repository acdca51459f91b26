/*
 * Registers AbstinenceCounterEntryApi with the service locator: invoke returns a Binding whose
 * provider comes from singleton, given a lambda that builds an AbstinenceCounterEntryRestClient.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.AbstinenceCounterEntryApi
import org.alvilio.kotlinnative.rest.clients.AbstinenceCounterEntryRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x17(private val builder: ServiceLocatorBuilder) :
        () -> Binding<AbstinenceCounterEntryApi> {
    override fun invoke(): Binding<AbstinenceCounterEntryApi> {
        return binding {
            // The lambda reads builder.serviceLocator only when it runs, not when invoke runs, so
            // the client gets the builder's locator as it stands at that later call.
            bindingProvider = singleton { AbstinenceCounterEntryRestClient(builder.serviceLocator) }
        }
    }
}

/*
 * Registers TherapyPlanHistoryEntryApi with the service locator: invoke returns a Binding whose
 * provider is built by singleton from a lambda creating a TherapyPlanHistoryEntryRestClient.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.TherapyPlanHistoryEntryApi
import org.alvilio.kotlinnative.rest.clients.TherapyPlanHistoryEntryRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x19(private val builder: ServiceLocatorBuilder) :
        () -> Binding<TherapyPlanHistoryEntryApi> {
    override fun invoke(): Binding<TherapyPlanHistoryEntryApi> {
        return binding {
            // Because the lambda captures the builder rather than its locator,
            // builder.serviceLocator is read each time the lambda runs, after invoke has already
            // returned.
            bindingProvider = singleton { TherapyPlanHistoryEntryRestClient(builder.serviceLocator) }
        }
    }
}

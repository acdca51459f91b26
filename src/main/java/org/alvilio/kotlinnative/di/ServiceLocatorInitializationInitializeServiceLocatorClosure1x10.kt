/*
 * Produces the binding registered under the TaskHistoryEntryApi type, whose singleton provider
 * constructs a TaskHistoryEntryRestClient as the implementation of that interface.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.TaskHistoryEntryApi
import org.alvilio.kotlinnative.rest.clients.TaskHistoryEntryRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x10(private val builder: ServiceLocatorBuilder): () -> Binding<TaskHistoryEntryApi> {
    override fun invoke(): Binding<TaskHistoryEntryApi> {
        return binding(TaskHistoryEntryApi::class).apply {
            bindingProvider = singleton {
                // The client receives the builder's locator as its serviceLocator argument, and
                // that locator is read only when the singleton provider runs this lambda.
                TaskHistoryEntryRestClient(serviceLocator = builder.serviceLocator)
            }
        }
    }
}

/*
 * Produces the ConversationsApi binding, backed by a ConversationsRestClient that a singleton
 * factory builds from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.rest.ConversationsApi
import org.alvilio.kotlinnative.rest.clients.ConversationsRestClient

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x9(
    private val builder: ServiceLocatorBuilder
) : () -> Binding<ConversationsApi> {
    override fun invoke(): Binding<ConversationsApi> {
        return binding {
            // The lambda captures builder, not its locator, so serviceLocator is read only when
            // the factory is run.
            bindingProvider = singleton { ConversationsRestClient(builder.serviceLocator) }
        }
    }
}

/*
 * Registers EventBus by delegating to a caller-supplied function. invoke() creates a binding keyed
 * by the EventBus class and builds a lambda that calls getEventBus with builder.serviceLocator.
 * That lambda is wrapped with singleton and stored on the binding before it is returned.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.events.EventBus

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x67(
        private val getEventBus: (ServiceLocator) -> EventBus,
        private val builder: ServiceLocatorBuilder
) : () -> Binding<EventBus> {

    /**
     * getEventBus runs only when the lambda is called, and the locator it receives is read from
     * the builder at that moment.
     */
    override fun invoke(): Binding<EventBus> {

        // Declare the binding instance
        val binding = binding(EventBus::class)

        // Provider delegating to the supplied factory function
        val provider = { getEventBus(builder.serviceLocator) }

        // Define the scope to be singleton
        val singletonProvider = singleton(provider)

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

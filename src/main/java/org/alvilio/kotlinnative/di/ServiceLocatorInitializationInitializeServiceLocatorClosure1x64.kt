/*
 * Registers LoggerFactory through a factory function supplied by the caller rather than by
 * constructing a class here. invoke() creates a binding keyed by the LoggerFactory class and
 * builds a lambda that passes builder.serviceLocator to getLoggerFactory. That lambda is wrapped
 * with singleton and set on the binding.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.logging.factory.LoggerFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x64(
        private val getLoggerFactory: (ServiceLocator) -> LoggerFactory,
        private val builder: ServiceLocatorBuilder
) : () -> Binding<LoggerFactory> {

    /**
     * Neither getLoggerFactory nor builder.serviceLocator is touched in this method; both are used
     * only when the lambda below is called.
     */
    override fun invoke(): Binding<LoggerFactory> {

        // Declare the binding instance
        val binding = binding(LoggerFactory::class)

        // Provider delegating to the supplied factory function
        val provider = { getLoggerFactory(builder.serviceLocator) }

        // Define the scope to be singleton
        val singletonProvider = singleton(provider)

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

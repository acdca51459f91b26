/*
 * Registers AppConfig by delegating to a caller-supplied function. invoke() creates a binding
 * keyed by the AppConfig class and builds a lambda that calls getAppConfig with
 * builder.serviceLocator. That lambda is wrapped with singleton and assigned as the binding's
 * provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x65(
        private val getAppConfig: (ServiceLocator) -> AppConfig,
        private val builder: ServiceLocatorBuilder
) : () -> Binding<AppConfig> {

    /**
     * getAppConfig is not called here; it runs when the lambda is called, with whatever locator
     * the builder holds at that moment.
     */
    override fun invoke(): Binding<AppConfig> {

        // Declare the binding instance
        val binding = binding(AppConfig::class)

        // Provider delegating to the supplied factory function
        val provider = { getAppConfig(builder.serviceLocator) }

        // Define the scope to be singleton
        val singletonProvider = singleton(provider)

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

/*
 * Registers ApplicationUtil using a factory function passed in by the caller. invoke() makes a
 * binding keyed by the ApplicationUtil class and creates a lambda that hands
 * builder.serviceLocator to getApplicationUtil. That lambda is wrapped with singleton and
 * installed on the binding, which is then returned.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.util.application.ApplicationUtil

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x66(
        private val getApplicationUtil: (ServiceLocator) -> ApplicationUtil,
        private val builder: ServiceLocatorBuilder
) : () -> Binding<ApplicationUtil> {

    /**
     * Building the binding does not call getApplicationUtil; the function and the builder's
     * locator are only used once the lambda is called.
     */
    override fun invoke(): Binding<ApplicationUtil> {

        // Declare the binding instance
        val binding = binding(ApplicationUtil::class)

        // Provider delegating to the supplied factory function
        val provider = { getApplicationUtil(builder.serviceLocator) }

        // Define the scope to be singleton
        val singletonProvider = singleton(provider)

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

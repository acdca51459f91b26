/*
 * Creates the service-locator binding for ContentBlockDao. invoke() makes a binding keyed by the
 * ContentBlockDao class and gives it a provider that builds ContentBlockDaoImpl. That provider is
 * wrapped with singleton and set on the binding before the binding is returned. The builder is
 * kept only so the provider can pass builder.serviceLocator to the implementation's constructor,
 * and each invoke() call produces a new binding and provider pair.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.ContentBlockDao
import org.alvilio.kotlinnative.database.ContentBlockDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x58(
        private val builder: ServiceLocatorBuilder
) : () -> Binding<ContentBlockDao> {

    override fun invoke(): Binding<ContentBlockDao> {

        // Declare the binding instance
        val binding = binding(ContentBlockDao::class)

        // Provider creating the instance
        class ContentBlockDaoProvider : () -> ContentBlockDaoImpl {
            // builder.serviceLocator is read inside this method, so its value is taken when the
            // provider is called, not when the outer invoke() runs; ContentBlockDaoImpl is
            // returned for a ContentBlockDao binding, so it has to stay assignable to that
            // interface.
            override fun invoke(): ContentBlockDaoImpl {

                // Construct instance, injecting all required dependencies
                val instance = ContentBlockDaoImpl(builder.serviceLocator)
                return instance
            }
        }

        // Define the scope to be singleton
        val singletonProvider = singleton(ContentBlockDaoProvider())

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

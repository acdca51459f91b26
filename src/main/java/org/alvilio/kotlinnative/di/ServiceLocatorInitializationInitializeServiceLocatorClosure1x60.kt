/*
 * Creates the service-locator binding for AbstinenceCounterEntryDao. invoke() keys a new binding
 * by the AbstinenceCounterEntryDao class and attaches a provider that constructs
 * AbstinenceCounterEntryDaoImpl. That provider is wrapped by singleton and set as the binding's
 * provider before the binding is returned. The held builder is used only inside the provider, to
 * pass builder.serviceLocator to the implementation.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDao
import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x60(
        private val builder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceCounterEntryDao> {

    override fun invoke(): Binding<AbstinenceCounterEntryDao> {

        // Declare the binding instance
        val binding = binding(AbstinenceCounterEntryDao::class)

        // Provider creating the instance
        class AbstinenceCounterEntryDaoProvider : () -> AbstinenceCounterEntryDaoImpl {
            // This constructor call reads builder.serviceLocator when the provider executes, so
            // the locator value is taken then, not when invoke() built the binding; the returned
            // implementation must stay assignable to AbstinenceCounterEntryDao.
            override fun invoke(): AbstinenceCounterEntryDaoImpl {

                // Construct instance, injecting all required dependencies
                val instance = AbstinenceCounterEntryDaoImpl(builder.serviceLocator)
                return instance
            }
        }

        // Define the scope to be singleton
        val singletonProvider = singleton(AbstinenceCounterEntryDaoProvider())

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

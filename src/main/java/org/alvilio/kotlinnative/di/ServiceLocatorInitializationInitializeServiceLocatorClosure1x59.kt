/*
 * Creates the service-locator binding for FavoriteTaskDao. invoke() keys a new binding by the
 * FavoriteTaskDao class and attaches a provider, wrapped with singleton, that constructs
 * FavoriteTaskDaoImpl. The stored builder exists only so that provider can hand
 * builder.serviceLocator to the implementation. Calling invoke() twice yields two separate
 * bindings, each with its own provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.database.FavoriteTaskDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x59(
        private val builder: ServiceLocatorBuilder
) : () -> Binding<FavoriteTaskDao> {

    override fun invoke(): Binding<FavoriteTaskDao> {

        // Declare the binding instance
        val binding = binding(FavoriteTaskDao::class)

        // Provider creating the instance
        class FavoriteTaskDaoProvider : () -> FavoriteTaskDaoImpl {
            // The locator is fetched from the builder at the moment this provider runs, not when
            // the binding is assembled; FavoriteTaskDaoImpl has to remain assignable to
            // FavoriteTaskDao for this binding.
            override fun invoke(): FavoriteTaskDaoImpl {

                // Construct instance, injecting all required dependencies
                val instance = FavoriteTaskDaoImpl(builder.serviceLocator)
                return instance
            }
        }

        // Define the scope to be singleton
        val singletonProvider = singleton(FavoriteTaskDaoProvider())

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

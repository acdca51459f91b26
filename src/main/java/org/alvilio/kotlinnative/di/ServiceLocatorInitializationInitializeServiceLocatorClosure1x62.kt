/*
 * Binds AuthAccessChecker to AuthAccessCheckerImpl in the service locator. invoke() creates a
 * binding keyed by the AuthAccessChecker class and attaches a singleton-wrapped provider that
 * constructs the implementation with builder.serviceLocator. The binding is returned with its
 * provider already set. Each call makes a fresh binding and provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.auth.AuthAccessChecker
import org.alvilio.kotlinnative.auth.AuthAccessCheckerImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x62(
        private val builder: ServiceLocatorBuilder
) : () -> Binding<AuthAccessChecker> {

    override fun invoke(): Binding<AuthAccessChecker> {

        // Declare the binding instance
        val binding = binding(AuthAccessChecker::class)

        // Provider creating the instance
        class AuthAccessCheckerProvider : () -> AuthAccessCheckerImpl {
            // The locator is read from the builder only when this provider runs, not at binding
            // time; AuthAccessCheckerImpl is returned where an AuthAccessChecker is bound, so it
            // has to keep implementing that interface.
            override fun invoke(): AuthAccessCheckerImpl {

                // Construct instance, injecting all required dependencies
                val instance = AuthAccessCheckerImpl(builder.serviceLocator)
                return instance
            }
        }

        // Define the scope to be singleton
        val singletonProvider = singleton(AuthAccessCheckerProvider())

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

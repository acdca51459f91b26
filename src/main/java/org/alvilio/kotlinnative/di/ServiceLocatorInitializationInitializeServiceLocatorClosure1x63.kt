/*
 * Binds AppVersionChecker to AppVersionCheckerImpl in the service locator. invoke() creates a
 * binding keyed by the AppVersionChecker class, builds a provider that constructs the
 * implementation, wraps it with singleton and stores it on the binding before returning. The
 * builder is held so the provider can pass builder.serviceLocator through, and repeated invoke()
 * calls give separate bindings.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.appversion.AppVersionChecker
import org.alvilio.kotlinnative.appversion.AppVersionCheckerImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x63(
        private val builder: ServiceLocatorBuilder
) : () -> Binding<AppVersionChecker> {

    override fun invoke(): Binding<AppVersionChecker> {

        // Declare the binding instance
        val binding = binding(AppVersionChecker::class)

        // Provider creating the instance
        class AppVersionCheckerProvider : () -> AppVersionCheckerImpl {
            // builder.serviceLocator is read here, when the provider executes, rather than when
            // invoke() assembles the binding; the implementation must stay assignable to
            // AppVersionChecker.
            override fun invoke(): AppVersionCheckerImpl {

                // Construct instance, injecting all required dependencies
                val instance = AppVersionCheckerImpl(builder.serviceLocator)
                return instance
            }
        }

        // Define the scope to be singleton
        val singletonProvider = singleton(AppVersionCheckerProvider())

        // Apply provider
        binding.bindingProvider = singletonProvider

        return binding
    }

}

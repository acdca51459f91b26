/*
 * Builds a Binding for OnboardingComponentNavigator whose singleton-wrapped provider constructs an
 * OnboardingComponentNavigatorImpl from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.navigation.OnboardingComponentNavigator
import org.alvilio.kotlinnative.navigation.OnboardingComponentNavigatorImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x69(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<OnboardingComponentNavigator> {
    override fun invoke(): Binding<OnboardingComponentNavigator> {
        return binding(OnboardingComponentNavigator::class).apply {
            // No Impl is created here; it is created only when the provider runs, and
            // serviceLocatorBuilder.serviceLocator is read at that moment rather than when invoke
            // returns.
            bindingProvider = singleton {
                return@singleton OnboardingComponentNavigatorImpl(serviceLocatorBuilder.serviceLocator)
            }
        }
    }
}

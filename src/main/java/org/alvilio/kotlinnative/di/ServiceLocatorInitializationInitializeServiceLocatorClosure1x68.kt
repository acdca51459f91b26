/*
 * Builds a Binding for ComponentNavigator whose provider, wrapped by singleton, gets its value by
 * running a caller-supplied receiver lambda against the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.navigation.ComponentNavigator

/**
 * The lambda parameter decides how a ComponentNavigator is made; this class only chooses which
 * locator it runs on and when that happens.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x68(
    private val getComponentNavigator: ServiceLocator.() -> ComponentNavigator,
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<ComponentNavigator> {
    override fun invoke(): Binding<ComponentNavigator> {
        return binding(ComponentNavigator::class).apply {
            bindingProvider = singleton {
                return@singleton with(serviceLocatorBuilder.serviceLocator) { getComponentNavigator() }
            }
        }
    }
}

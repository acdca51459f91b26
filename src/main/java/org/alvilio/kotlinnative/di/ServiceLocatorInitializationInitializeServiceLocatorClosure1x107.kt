/*
 * Creates the binding for AbstinenceCravingDialogFactory and constructs the concrete factory class
 * directly, with no separate interface type.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogFactory

/**
 * Needs only the builder, because the factory's constructor takes the service locator.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x107(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceCravingDialogFactory> {
    override fun invoke(): Binding<AbstinenceCravingDialogFactory> {
        val binding = binding<AbstinenceCravingDialogFactory>()
        // The lambda defers the read of serviceLocator until singleton calls it, so invoke runs
        // without touching the locator.
        binding.bindingProvider = singleton {
            AbstinenceCravingDialogFactory(serviceLocatorBuilder.serviceLocator)
        }
        return binding
    }
}

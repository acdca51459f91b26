/*
 * Creates the binding for AbstinenceCravingDialogViewFactory and delegates building the factory to
 * a getter on the enclosing closure object.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogViewFactory

/**
 * The outer reference exists only so the lambda can reach that getter, and the builder supplies
 * the locator the getter receives.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x108(
        private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceCravingDialogViewFactory> {
    override fun invoke(): Binding<AbstinenceCravingDialogViewFactory> {
        val binding = binding<AbstinenceCravingDialogViewFactory>()
        // The getter and the locator read both run when singleton calls this lambda, not during
        // invoke.
        binding.bindingProvider = singleton {
            outer.getAbstinenceCravingDialogViewFactory(serviceLocatorBuilder.serviceLocator)
        }
        return binding
    }

}

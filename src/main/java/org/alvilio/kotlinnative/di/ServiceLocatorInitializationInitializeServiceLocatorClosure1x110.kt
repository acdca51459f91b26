/*
 * Creates the binding for AbstinenceCounterDialogFactory and constructs that concrete class
 * directly from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogFactory

/**
 * As a no-argument function object, it can be passed wherever a producer of this binding is
 * expected.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x110(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceCounterDialogFactory> {
    override fun invoke(): Binding<AbstinenceCounterDialogFactory> {
        val binding = binding<AbstinenceCounterDialogFactory>()
        // Reading serviceLocator inside the lambda delays that read until singleton calls the
        // lambda, so invoke never reads the locator.
        binding.bindingProvider = singleton {
            AbstinenceCounterDialogFactory(serviceLocatorBuilder.serviceLocator)
        }
        return binding
    }
}

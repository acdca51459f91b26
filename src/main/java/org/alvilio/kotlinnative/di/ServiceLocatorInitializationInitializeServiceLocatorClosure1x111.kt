/*
 * Creates the binding for AbstinenceCounterDialogViewFactory and delegates building the factory to
 * a getter on the enclosing closure object.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogViewFactory

/**
 * The outer reference is kept so the lambda can call that getter, and the builder supplies the
 * locator passed to it.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x111(
        private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceCounterDialogViewFactory> {
    override fun invoke(): Binding<AbstinenceCounterDialogViewFactory> {
        val binding = binding<AbstinenceCounterDialogViewFactory>()
        // Both the locator read and the getter call happen when singleton runs this lambda, not
        // when invoke runs.
        binding.bindingProvider = singleton {
            outer.getAbstinenceCounterDialogViewFactory(serviceLocatorBuilder.serviceLocator)
        }
        return binding
    }

}

/*
 * Creates the binding for AbstinenceCounterDialogFacade and backs it with
 * AbstinenceCounterDialogFacadeImpl, which is given the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogFacade
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogFacadeImpl

/**
 * Implements a no-argument function type that returns this binding, so it can be passed wherever
 * such a producer is expected.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x112(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceCounterDialogFacade> {
    override fun invoke(): Binding<AbstinenceCounterDialogFacade> {
        val binding = binding<AbstinenceCounterDialogFacade>()
        // The serviceLocator is read inside the lambda, so its value is taken when singleton calls
        // the lambda rather than during invoke.
        binding.bindingProvider = singleton {
            AbstinenceCounterDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

/*
 * Creates the binding for AbstinenceCravingDialogFacade and backs it with
 * AbstinenceCravingDialogFacadeImpl, which is built from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogFacade
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogFacadeImpl

/**
 * Implements a no-argument function type returning this binding, so it can be passed wherever such
 * a producer is expected.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x109(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceCravingDialogFacade> {
    override fun invoke(): Binding<AbstinenceCravingDialogFacade> {
        val binding = binding<AbstinenceCravingDialogFacade>()
        // The serviceLocator is read inside the lambda, so its value is taken when singleton calls
        // the lambda and never during invoke.
        binding.bindingProvider = singleton {
            AbstinenceCravingDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

/*
 * Creates the binding for AbstinenceMotivationDialogFacade and backs it with
 * AbstinenceMotivationDialogFacadeImpl, which is built from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.motivation.AbstinenceMotivationDialogFacade
import org.alvilio.kotlinnative.dialogs.abstinence.motivation.AbstinenceMotivationDialogFacadeImpl

/**
 * Needs no outer reference, because the implementation's constructor is called directly, and it
 * works as a no-argument binding producer.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x113(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceMotivationDialogFacade> {
    override fun invoke(): Binding<AbstinenceMotivationDialogFacade> {
        val binding = binding<AbstinenceMotivationDialogFacade>()
        // The builder's serviceLocator is read only when singleton calls this lambda, so invoke
        // itself never reads the locator.
        binding.bindingProvider = singleton {
            AbstinenceMotivationDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

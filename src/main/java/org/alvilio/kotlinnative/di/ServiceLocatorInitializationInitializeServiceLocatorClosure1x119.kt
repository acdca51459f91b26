/*
 * Supplies the service locator binding that maps AbstinenceCelebrationDialogFacade to an
 * AbstinenceCelebrationDialogFacadeImpl built from the service locator inside a singleton
 * provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.celebration.AbstinenceCelebrationDialogFacade
import org.alvilio.kotlinnative.dialogs.abstinence.celebration.AbstinenceCelebrationDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x119(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceCelebrationDialogFacade> {
    override fun invoke(): Binding<AbstinenceCelebrationDialogFacade> {
        val binding = binding<AbstinenceCelebrationDialogFacade>()
        // The Impl is constructed and serviceLocator read only when the singleton block runs, not
        // during invoke, so the locator need only be ready by then.
        binding.bindingProvider = singleton {
            AbstinenceCelebrationDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

/*
 * Supplies the service locator binding that maps AppVersionDialogFacade to an
 * AppVersionDialogFacadeImpl built from the service locator inside a singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.appversion.AppVersionDialogFacade
import org.alvilio.kotlinnative.dialogs.appversion.AppVersionDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x116(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AppVersionDialogFacade> {
    override fun invoke(): Binding<AppVersionDialogFacade> {
        val binding = binding<AppVersionDialogFacade>()
        // Construction waits until the singleton block runs, and serviceLocator is read at that
        // moment as well, so invoke itself has no need for a finished locator.
        binding.bindingProvider = singleton {
            AppVersionDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

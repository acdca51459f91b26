/*
 * Supplies the service locator binding that maps LogoutDialogFacade to a LogoutDialogFacadeImpl
 * built from the service locator inside a singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.logout.LogoutDialogFacade
import org.alvilio.kotlinnative.dialogs.logout.LogoutDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x114(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<LogoutDialogFacade> {
    override fun invoke(): Binding<LogoutDialogFacade> {
        val binding = binding<LogoutDialogFacade>()
        // The Impl is built and serviceLocator is read inside the singleton block, not when invoke
        // runs, so the locator only has to be ready when that block runs.
        binding.bindingProvider = singleton {
            LogoutDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

/*
 * Supplies the service locator binding that maps LoggedInOnAnotherDeviceDialogFacade to a
 * LoggedInOnAnotherDeviceDialogFacadeImpl built from the service locator inside a singleton
 * provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.login.LoggedInOnAnotherDeviceDialogFacade
import org.alvilio.kotlinnative.dialogs.login.LoggedInOnAnotherDeviceDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x117(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<LoggedInOnAnotherDeviceDialogFacade> {
    override fun invoke(): Binding<LoggedInOnAnotherDeviceDialogFacade> {
        val binding = binding<LoggedInOnAnotherDeviceDialogFacade>()
        // The Impl is created only when the singleton block runs, and serviceLocator is read then
        // too, so calling invoke early does not need the locator ready.
        binding.bindingProvider = singleton {
            LoggedInOnAnotherDeviceDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

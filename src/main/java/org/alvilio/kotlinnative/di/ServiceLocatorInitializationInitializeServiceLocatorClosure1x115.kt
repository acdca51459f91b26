/*
 * Supplies the service locator binding that maps AuthAccessDialogFacade to an
 * AuthAccessDialogFacadeImpl built from the service locator inside a singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.auth.AuthAccessDialogFacade
import org.alvilio.kotlinnative.dialogs.auth.AuthAccessDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x115(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AuthAccessDialogFacade> {
    override fun invoke(): Binding<AuthAccessDialogFacade> {
        val binding = binding<AuthAccessDialogFacade>()
        // Nothing is constructed during invoke; the Impl and the serviceLocator read happen only
        // when the singleton block runs, so the locator need not be complete yet.
        binding.bindingProvider = singleton {
            AuthAccessDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

/*
 * Supplies the service locator binding that maps SkipTaskDialogFacade to a
 * SkipTaskDialogFacadeImpl built from the service locator inside a singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.task.SkipTaskDialogFacade
import org.alvilio.kotlinnative.dialogs.task.SkipTaskDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x123(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<SkipTaskDialogFacade> {
    override fun invoke(): Binding<SkipTaskDialogFacade> {
        val binding = binding<SkipTaskDialogFacade>()
        // The Impl and the serviceLocator read wait until the singleton block runs, so invoke
        // works before the locator is complete.
        binding.bindingProvider = singleton {
            SkipTaskDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

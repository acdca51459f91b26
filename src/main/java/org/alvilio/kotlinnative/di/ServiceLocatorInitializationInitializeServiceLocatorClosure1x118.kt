/*
 * Supplies the service locator binding that maps TaskMotivationDialogFacade to a
 * TaskMotivationDialogFacadeImpl built from the service locator inside a singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.task.TaskMotivationDialogFacade
import org.alvilio.kotlinnative.dialogs.task.TaskMotivationDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x118(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<TaskMotivationDialogFacade> {
    override fun invoke(): Binding<TaskMotivationDialogFacade> {
        val binding = binding<TaskMotivationDialogFacade>()
        // invoke only wraps the construction; the Impl and the serviceLocator read happen when the
        // singleton block runs, so the locator only has to be ready then.
        binding.bindingProvider = singleton {
            TaskMotivationDialogFacadeImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

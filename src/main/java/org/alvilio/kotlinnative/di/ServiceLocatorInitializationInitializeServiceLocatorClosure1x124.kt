/*
 * Supplies the service locator binding that maps ChangeTaskInputMethodDialog to a
 * ChangeTaskInputMethodDialogImpl built from the service locator inside a singleton provider.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.task.ChangeTaskInputMethodDialog
import org.alvilio.kotlinnative.dialogs.task.ChangeTaskInputMethodDialogImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x124(
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<ChangeTaskInputMethodDialog> {
    override fun invoke(): Binding<ChangeTaskInputMethodDialog> {
        val binding = binding<ChangeTaskInputMethodDialog>()
        // The Impl is constructed and serviceLocator read only when the singleton block runs, not
        // in invoke, so the locator only has to be ready then.
        binding.bindingProvider = singleton {
            ChangeTaskInputMethodDialogImpl(
                    serviceLocatorBuilder.serviceLocator
            )
        }
        return binding
    }

}

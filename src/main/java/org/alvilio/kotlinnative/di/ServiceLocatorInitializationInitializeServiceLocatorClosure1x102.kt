/*
 * Produces the binding registered under the FavoriteTaskReminderDialogFacade interface, whose
 * singleton provider constructs FavoriteTaskReminderDialogFacadeImpl as the instance returned for
 * that type.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogFacade
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x102(private val builder: ServiceLocatorBuilder): () -> Binding<FavoriteTaskReminderDialogFacade> {
    override fun invoke(): Binding<FavoriteTaskReminderDialogFacade> {
        return binding(FavoriteTaskReminderDialogFacade::class).apply {
            bindingProvider = singleton {
                // The implementation is given the builder's locator as its serviceLocator
                // argument, and that locator is read only when the singleton provider runs this
                // lambda.
                FavoriteTaskReminderDialogFacadeImpl(serviceLocator = builder.serviceLocator)
            }
        }
    }
}

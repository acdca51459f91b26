/*
 * Produces the binding for FavoriteTaskReminderDialogFactory, registered under its own class, with
 * its instance built by a singleton provider from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x100(private val builder: ServiceLocatorBuilder): () -> Binding<FavoriteTaskReminderDialogFactory> {
    override fun invoke(): Binding<FavoriteTaskReminderDialogFactory> {
        return binding(FavoriteTaskReminderDialogFactory::class).apply {
            bindingProvider = singleton {
                // The builder's locator is read inside this lambda, so it is taken when the
                // singleton provider runs it rather than when invoke() returns the binding.
                FavoriteTaskReminderDialogFactory(serviceLocator = builder.serviceLocator)
            }
        }
    }
}

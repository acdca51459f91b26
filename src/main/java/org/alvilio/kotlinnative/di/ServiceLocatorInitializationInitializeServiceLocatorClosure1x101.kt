/*
 * Binds FavoriteTaskReminderDialogViewFactory to whatever the caller of initializeServiceLocator
 * supplied as getFavoriteTaskReminderDialogViewFactory, reaching that function through the outer
 * closure that stores the caller's functions.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogViewFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x101(private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure, private val builder: ServiceLocatorBuilder): () -> Binding<FavoriteTaskReminderDialogViewFactory> {
    override fun invoke(): Binding<FavoriteTaskReminderDialogViewFactory> {
        return binding(FavoriteTaskReminderDialogViewFactory::class).apply {
            bindingProvider = singleton {
                // The caller's function is invoked with the builder's locator inside the singleton
                // provider, so it runs only when the provider calls this lambda, not when the
                // binding is created.
                outer.getFavoriteTaskReminderDialogViewFactory(builder.serviceLocator)
            }
        }
    }
}

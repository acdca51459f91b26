/*
 * Maps RemoveFavoriteTaskDialogFacade to RemoveFavoriteTaskDialogFacadeImpl: invoke() obtains a
 * Binding from binding<T>(), assigns a singleton provider and hands the Binding back.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.favorites.RemoveFavoriteTaskDialogFacade
import org.alvilio.kotlinnative.dialogs.favorites.RemoveFavoriteTaskDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x132(private val builder: ServiceLocatorBuilder) : () -> Binding<RemoveFavoriteTaskDialogFacade> {
    override fun invoke(): Binding<RemoveFavoriteTaskDialogFacade> {
        return binding<RemoveFavoriteTaskDialogFacade>().apply {
            // The Impl gets the builder's serviceLocator as its sole constructor argument, read
            // when the provider lambda executes rather than when invoke() runs.
            bindingProvider = singleton { RemoveFavoriteTaskDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

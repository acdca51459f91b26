/*
 * Builds, on each invoke() call, a Binding for ShowStoryDialogFacade whose provider is singleton
 * wrapped around a lambda that constructs ShowStoryDialogFacadeImpl from the builder's service
 * locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.story.ShowStoryDialogFacade
import org.alvilio.kotlinnative.dialogs.story.ShowStoryDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x125(private val builder: ServiceLocatorBuilder) : () -> Binding<ShowStoryDialogFacade> {
    override fun invoke(): Binding<ShowStoryDialogFacade> {
        return binding<ShowStoryDialogFacade>().apply {
            // The locator is read inside the lambda, so it is fetched only when the provider runs
            // that lambda, not while invoke() builds the binding.
            bindingProvider = singleton { ShowStoryDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

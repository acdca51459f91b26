/*
 * Builds the binding for CelebrationDialogViewFactory. Building the view factory is delegated to
 * the getCelebrationDialogViewFactory function held by the shared scope object.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogViewFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x99(
    private val scope: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<CelebrationDialogViewFactory> {

    override fun invoke(): Binding<CelebrationDialogViewFactory> {
        // The lambda hands the builder's service locator to the scope's function. Neither value is
        // read until the provider is invoked, so both only have to be in place at that later
        // point.
        return CelebrationDialogViewFactory::class.binding().apply {
            // Bind
            bindingProvider = {
                scope.getCelebrationDialogViewFactory.invoke(
                    serviceLocatorBuilder.serviceLocator
                )
            }.singleton()
        }
    }


}

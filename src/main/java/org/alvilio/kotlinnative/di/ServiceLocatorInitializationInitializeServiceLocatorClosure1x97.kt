/*
 * Builds the binding for AlvilioDialogViewFactory. The factory is not constructed here;
 * construction is handed to a function that the shared scope object supplies.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogViewFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x97(
    private val scope: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AlvilioDialogViewFactory> {

    override fun invoke(): Binding<AlvilioDialogViewFactory> {
        // The provider lambda passes the builder's service locator to
        // scope.getAlvilioDialogViewFactory. Both the function and the locator are read when the
        // provider runs, not when invoke returns the binding.
        return AlvilioDialogViewFactory::class.binding().apply {
            // Bind
            bindingProvider = {
                scope.getAlvilioDialogViewFactory.invoke(
                    serviceLocatorBuilder.serviceLocator
                )
            }.singleton()
        }
    }


}

/*
 * Builds the service-locator binding for CelebrationDialogFactory. Calling invoke creates a
 * Binding keyed by that class and assigns a singleton()-wrapped instance of a local provider class
 * as its provider. The provider class follows the same pattern used for the other dialog
 * factories.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x98(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<CelebrationDialogFactory> {

    override fun invoke(): Binding<CelebrationDialogFactory> {
        return CelebrationDialogFactory::class.binding().apply {
            // serviceLocatorBuilder.serviceLocator is read inside the provider's invoke rather
            // than captured up front. This defers the lookup until CelebrationDialogFactory is
            // actually requested, after the binding has been registered.
            class CelebrationDialogFactoryProvider: () -> CelebrationDialogFactory {
                override fun invoke(): CelebrationDialogFactory {
                    return CelebrationDialogFactory(
                        serviceLocator = serviceLocatorBuilder.serviceLocator
                    )
                }
            }

            // Bind
            bindingProvider = CelebrationDialogFactoryProvider().singleton()
        }
    }
}

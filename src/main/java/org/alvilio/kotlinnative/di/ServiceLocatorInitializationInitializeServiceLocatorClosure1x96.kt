/*
 * Builds the service-locator binding for AlvilioDialogFactory. Calling invoke creates a Binding
 * keyed by the AlvilioDialogFactory class. It then sets that binding's provider to an instance of
 * a local provider class, wrapped with singleton().
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x96(
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AlvilioDialogFactory> {

    override fun invoke(): Binding<AlvilioDialogFactory> {
        return AlvilioDialogFactory::class.binding().apply {
            // The provider reads serviceLocatorBuilder.serviceLocator only when it runs, not when
            // invoke builds the binding. The builder's locator therefore has to be ready by the
            // time the factory is first requested.
            class AlvilioDialogFactoryProvider: () -> AlvilioDialogFactory {
                override fun invoke(): AlvilioDialogFactory {
                    return AlvilioDialogFactory(
                        serviceLocator = serviceLocatorBuilder.serviceLocator
                    )
                }
            }

            // Bind
            bindingProvider = AlvilioDialogFactoryProvider().singleton()
        }
    }
}

/*
 * Produces the DialogManager binding, whose singleton factory asks outer.getDialogManager for the
 * instance and passes it the builder's service locator. The outer closure keeps the construction
 * logic.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.DialogManager

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x94(
    private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    private val builder: ServiceLocatorBuilder
) : () -> Binding<DialogManager> {
    override fun invoke(): Binding<DialogManager> {
        return binding {
            // The locator is fetched inside the lambda, so only its value at the time the factory
            // runs is used.
            bindingProvider = singleton { outer.getDialogManager(builder.serviceLocator) }
        }
    }
}

/*
 * Produces the binding for EmergencyContactDialogFactory, registered under its own class, whose
 * singleton provider builds the factory from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogFactory

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x103(private val builder: ServiceLocatorBuilder): () -> Binding<EmergencyContactDialogFactory> {
    override fun invoke(): Binding<EmergencyContactDialogFactory> {
        return binding(EmergencyContactDialogFactory::class).apply {
            bindingProvider = singleton {
                // The builder's locator is read inside this lambda, so it is taken when the
                // singleton provider runs it rather than when invoke() returns the binding.
                EmergencyContactDialogFactory(serviceLocator = builder.serviceLocator)
            }
        }
    }
}

/*
 * Creates the binding for EmergencyContactDialogViewFactory and leaves building the factory to a
 * getter on the enclosing closure object.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogViewFactory

/**
 * Implements a no-argument function type, so an instance can be passed wherever a producer of this
 * binding is expected.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x104(
        private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
        private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<EmergencyContactDialogViewFactory> {
    override fun invoke(): Binding<EmergencyContactDialogViewFactory> {
        val binding = binding<EmergencyContactDialogViewFactory>()
        // The builder's serviceLocator is read inside this lambda, so it is read only when
        // singleton calls the lambda and never during invoke itself.
        binding.bindingProvider = singleton {
            outer.getEmergencyContactDialogViewFactory(serviceLocatorBuilder.serviceLocator)
        }
        return binding
    }

}

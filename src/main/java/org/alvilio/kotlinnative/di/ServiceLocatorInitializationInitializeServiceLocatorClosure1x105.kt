/*
 * Creates the binding for EmergencyContactDialogFacade and backs it with an
 * EmergencyContactDialogFacadeImpl.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogFacade
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogFacadeImpl

/**
 * Unlike the view-factory closures, this one needs no outer reference, because it calls the
 * implementation's constructor directly.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x105(
		private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<EmergencyContactDialogFacade> {
	override fun invoke(): Binding<EmergencyContactDialogFacade> {
		val binding = binding<EmergencyContactDialogFacade>()
		// The locator is read from the builder only when the lambda runs, so invoke needs no
		// finished locator.
		binding.bindingProvider = singleton {
			EmergencyContactDialogFacadeImpl(
					serviceLocatorBuilder.serviceLocator
			)
		}
		return binding
	}

}

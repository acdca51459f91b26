/*
 * Creates the binding for AbstinenceInstructionsDialogFacade and backs it with
 * AbstinenceInstructionsDialogFacadeImpl, which is given the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.abstinence.instructions.AbstinenceInstructionsDialogFacade
import org.alvilio.kotlinnative.dialogs.abstinence.instructions.AbstinenceInstructionsDialogFacadeImpl

/**
 * As a function object with no arguments, it can be passed wherever a binding producer is
 * expected.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x106(
		private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<AbstinenceInstructionsDialogFacade> {
	override fun invoke(): Binding<AbstinenceInstructionsDialogFacade> {
		val binding = binding<AbstinenceInstructionsDialogFacade>()
		// The serviceLocator property is read inside the lambda, so its value is taken when
		// singleton invokes the lambda, not when invoke returns.
		binding.bindingProvider = singleton {
			AbstinenceInstructionsDialogFacadeImpl(
					serviceLocatorBuilder.serviceLocator
			)
		}
		return binding
	}

}

/*
 * Supplies the GameInstructionsDialogFacade binding as a () -> Binding function object; its
 * provider is singleton wrapping a lambda that creates GameInstructionsDialogFacadeImpl from the
 * builder's locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.game.instructions.GameInstructionsDialogFacade
import org.alvilio.kotlinnative.dialogs.game.instructions.GameInstructionsDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x134(private val builder: ServiceLocatorBuilder) : () -> Binding<GameInstructionsDialogFacade> {
    override fun invoke(): Binding<GameInstructionsDialogFacade> {
        return binding<GameInstructionsDialogFacade>().apply {
            // Reading builder.serviceLocator inside the lambda defers that lookup to the time the
            // lambda runs, not the time invoke() assembles the binding.
            bindingProvider = singleton { GameInstructionsDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

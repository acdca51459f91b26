/*
 * Acts as a no-argument function returning the TherapyPlanInstructionsDialogFacade binding,
 * configured in place through apply so the same Binding object that binding<T>() returned is
 * handed back.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.therapyplan.TherapyPlanInstructionsDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TherapyPlanInstructionsDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x131(private val builder: ServiceLocatorBuilder) : () -> Binding<TherapyPlanInstructionsDialogFacade> {
    override fun invoke(): Binding<TherapyPlanInstructionsDialogFacade> {
        return binding<TherapyPlanInstructionsDialogFacade>().apply {
            // singleton receives only a lambda, so constructing
            // TherapyPlanInstructionsDialogFacadeImpl and reading builder.serviceLocator both wait
            // until that lambda is called.
            bindingProvider = singleton { TherapyPlanInstructionsDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

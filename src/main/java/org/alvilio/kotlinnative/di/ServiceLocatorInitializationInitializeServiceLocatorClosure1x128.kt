/*
 * Produces the Binding that maps TrainingDisabledDialogFacade to TrainingDisabledDialogFacadeImpl
 * through a singleton provider; the stored builder is used only from inside the provider lambda.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.therapyplan.TrainingDisabledDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TrainingDisabledDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x128(private val builder: ServiceLocatorBuilder) : () -> Binding<TrainingDisabledDialogFacade> {
    override fun invoke(): Binding<TrainingDisabledDialogFacade> {
        return binding<TrainingDisabledDialogFacade>().apply {
            // Since builder.serviceLocator is evaluated inside the lambda, the value passed to the
            // Impl is whatever that property holds when the lambda runs.
            bindingProvider = singleton { TrainingDisabledDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

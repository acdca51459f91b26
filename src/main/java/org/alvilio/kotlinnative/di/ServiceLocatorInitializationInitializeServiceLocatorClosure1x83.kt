/*
 * Provides the TherapyPlanHelper binding: invoke returns a binding whose singleton provider lambda
 * creates TherapyPlanHelperImpl with the service locator taken from the builder.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelperImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x83(
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<TherapyPlanHelper> {

    override fun invoke(): Binding<TherapyPlanHelper> {
        return binding {
            // If serviceLocatorBuilder.serviceLocator were moved out of the lambda, the locator
            // would be read when invoke runs instead of when the provider calls the lambda.
            bindingProvider = singleton { TherapyPlanHelperImpl(serviceLocatorBuilder.serviceLocator) }
        }
    }

}

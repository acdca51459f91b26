/*
 * Wraps the binding of TrainingCelebrationDialogFacade in a function object whose invoke() returns
 * a configured Binding, with construction of TrainingCelebrationDialogFacadeImpl deferred to a
 * lambda given to singleton.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.therapyplan.TrainingCelebrationDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TrainingCelebrationDialogFacadeImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x129(private val builder: ServiceLocatorBuilder) : () -> Binding<TrainingCelebrationDialogFacade> {
    override fun invoke(): Binding<TrainingCelebrationDialogFacade> {
        return binding<TrainingCelebrationDialogFacade>().apply {
            // The Impl's only dependency is the service locator of the builder passed to this
            // class's constructor, looked up when the lambda executes.
            bindingProvider = singleton { TrainingCelebrationDialogFacadeImpl(builder.serviceLocator) }
        }
    }
}

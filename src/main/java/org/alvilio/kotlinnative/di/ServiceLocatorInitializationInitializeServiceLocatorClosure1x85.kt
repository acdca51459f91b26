/*
 * Provides the TaskMotivationDialogHelper binding: invoke returns a binding whose provider is
 * singleton around a lambda that builds TaskMotivationDialogHelperImpl from the builder's service
 * locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.components.task.TaskMotivationDialogHelper
import org.alvilio.kotlinnative.components.task.TaskMotivationDialogHelperImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x85(
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<TaskMotivationDialogHelper> {

    override fun invoke(): Binding<TaskMotivationDialogHelper> {
        return binding {
            // The implementation receives the whole locator rather than single dependencies, and
            // that locator is read from the builder when this lambda runs.
            bindingProvider = singleton { TaskMotivationDialogHelperImpl(serviceLocatorBuilder.serviceLocator) }
        }
    }

}

/*
 * Supplies the TaskFileReader binding without naming an implementation: the singleton lambda hands
 * creation to outer.getTaskFileReader and passes it the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.components.task.standard.TaskFileReader
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x84(
    private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<TaskFileReader> {

    override fun invoke(): Binding<TaskFileReader> {
        return binding {
            // Both outer and the builder's locator are used only inside the lambda, so
            // getTaskFileReader is called when the provider runs the lambda, not during invoke.
            bindingProvider = singleton { outer.getTaskFileReader(serviceLocatorBuilder.serviceLocator) }
        }
    }

}

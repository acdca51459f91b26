/*
 * Supplies the Toaster binding for the service locator: invoke returns a binding whose provider is
 * singleton applied to a ServiceLocatorInitializationInitializeServiceLocatorClosure1x77x1 object,
 * and that object is built from outer's getToaster value and the builder.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.toasts.Toaster

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x77(
    val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<Toaster> {

    override fun invoke(): Binding<Toaster> {
        return binding {
            // outer.getToaster is read as a property and not called, once on each call to invoke,
            // and the value is passed on to the constructor.
            bindingProvider = singleton(
                ServiceLocatorInitializationInitializeServiceLocatorClosure1x77x1(
                    outer.getToaster, serviceLocatorBuilder
                )
            )
        }
    }

}

/*
 * Returns a Toaster straight from the getToaster receiver lambda run on the builder's current
 * service locator, with no Binding or singleton wrapper, so each invoke runs the lambda again.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.toasts.Toaster

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x77x1(
    private val getToaster: ServiceLocator.() -> Toaster,
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Toaster {
    override fun invoke(): Toaster {
        return with(serviceLocatorBuilder.serviceLocator) { getToaster() }
    }
}

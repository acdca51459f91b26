/*
 * Provides the DateTimeUtil binding: invoke returns a binding whose provider is singleton over a
 * lambda that constructs DateTimeUtilImpl from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.util.date.DateTimeUtil
import org.alvilio.kotlinnative.util.date.DateTimeUtilImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x82(
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<DateTimeUtil> {

    override fun invoke(): Binding<DateTimeUtil> {
        return binding {
            // The locator is read from the builder when this lambda runs, not when the binding is
            // created.
            bindingProvider = singleton { DateTimeUtilImpl(serviceLocatorBuilder.serviceLocator) }
        }
    }

}

/*
 * Provides the PasswordUtil binding: invoke creates a binding whose singleton provider lambda
 * constructs PasswordUtilImpl with the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.util.password.PasswordUtil
import org.alvilio.kotlinnative.util.password.PasswordUtilImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x79(
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<PasswordUtil> {

    override fun invoke(): Binding<PasswordUtil> {
        return binding {
            // Each call to invoke returns a new binding object with its own lambda, and the
            // locator lookup inside that lambda waits until the lambda runs.
            bindingProvider = singleton { PasswordUtilImpl(serviceLocatorBuilder.serviceLocator) }
        }
    }

}

/*
 * Registers PresenterUploadRunner with the service locator builder. Unlike the bindings that call
 * an implementation constructor directly, its singleton factory delegates creation to the outer
 * closure's getPresenterUploadRunner, passing the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.services.upload.PresenterUploadRunner

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x143 : () -> Binding<PresenterUploadRunner> {
        /**
         * This is the enclosing closure instance, and its getPresenterUploadRunner serves as the
         * factory for this binding.
         */
        internal val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
            serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.outer = outer
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<PresenterUploadRunner> = binding(PresenterUploadRunner::class).apply {
                    // Both outer and the locator are reached only when the provider runs this
                    // factory, not when invoke builds the binding.
                    bindingProvider = singleton { outer.getPresenterUploadRunner(serviceLocatorBuilder.serviceLocator) }
                    }
    }

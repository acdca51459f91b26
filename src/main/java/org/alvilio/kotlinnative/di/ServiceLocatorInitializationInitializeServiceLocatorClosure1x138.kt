/*
 * Binds UploadService to UploadServiceImpl for the service locator builder. The implementation is
 * wrapped in a singleton provider whose factory is given the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.services.upload.UploadService
import org.alvilio.kotlinnative.services.upload.UploadServiceImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x138 : () -> Binding<UploadService> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<UploadService> = binding(UploadService::class).apply {
                    // serviceLocatorBuilder.serviceLocator is evaluated each time this lambda
                    // runs, so the factory sees whatever locator the builder holds at that moment.
                    bindingProvider = singleton { UploadServiceImpl(serviceLocatorBuilder.serviceLocator) }
                    }
    }

/*
 * Binds AppContentService to AppContentServiceImpl for the service locator builder. The
 * implementation is created by a singleton provider's factory that receives the builder's service
 * locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.services.appcontent.AppContentService
import org.alvilio.kotlinnative.services.appcontent.AppContentServiceImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x142 : () -> Binding<AppContentService> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        /**
         * apply returns the configured Binding itself. Building the binding here neither
         * constructs AppContentServiceImpl nor reads the locator; both wait for the factory lambda
         * to run.
         */
        override fun invoke(): Binding<AppContentService> = binding(AppContentService::class).apply {
                    bindingProvider = singleton { AppContentServiceImpl(serviceLocatorBuilder.serviceLocator) }
                    }
    }

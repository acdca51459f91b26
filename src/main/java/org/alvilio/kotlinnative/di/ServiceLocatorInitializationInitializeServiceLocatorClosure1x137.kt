/*
 * Creates the SynchronizationRunner binding for the service locator builder. A singleton
 * provider's factory builds SynchronizationRunnerImpl from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.sync.SynchronizationRunner
import org.alvilio.kotlinnative.sync.SynchronizationRunnerImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x137 : () -> Binding<SynchronizationRunner> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        /**
         * apply hands back the same Binding after setting bindingProvider, so the caller never
         * receives it unconfigured. The implementation constructor runs only inside the lambda,
         * deferred until the provider calls it.
         */
        override fun invoke(): Binding<SynchronizationRunner> = binding(SynchronizationRunner::class).apply {
                    bindingProvider = singleton { SynchronizationRunnerImpl(serviceLocatorBuilder.serviceLocator) }
                    }
    }

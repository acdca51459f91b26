/*
 * Produces the SynchronizationWorker binding for the service locator builder. It maps that
 * interface to SynchronizationWorkerImpl through a singleton provider whose factory receives the
 * builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.sync.SynchronizationWorker
import org.alvilio.kotlinnative.sync.SynchronizationWorkerImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x136 : () -> Binding<SynchronizationWorker> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<SynchronizationWorker> = binding(SynchronizationWorker::class).apply {
                    // The locator is read inside the lambda, so the builder is asked for it only
                    // when the provider runs the factory, not when this binding is created.
                    bindingProvider = singleton { SynchronizationWorkerImpl(serviceLocatorBuilder.serviceLocator) }
                    }
    }

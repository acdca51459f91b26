/*
 * Registers FollowUpActionService with the service locator builder. invoke creates the binding and
 * gives it a singleton provider that constructs FollowUpActionServiceImpl from the builder's
 * service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.services.followup.FollowUpActionService
import org.alvilio.kotlinnative.services.followup.FollowUpActionServiceImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x139 : () -> Binding<FollowUpActionService> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<FollowUpActionService> = binding(FollowUpActionService::class).apply {
                    // Construction is deferred to the lambda. Calling invoke only configures the
                    // binding; it does not create FollowUpActionServiceImpl or read the locator.
                    bindingProvider = singleton { FollowUpActionServiceImpl(serviceLocatorBuilder.serviceLocator) }
                    }
    }

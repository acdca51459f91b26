/*
 * Supplies the service locator builder with an EmergencyContactService binding. Its singleton
 * provider's factory builds EmergencyContactServiceImpl, passing the builder's service locator
 * into the constructor.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.services.emergency.EmergencyContactService
import org.alvilio.kotlinnative.services.emergency.EmergencyContactServiceImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x140 : () -> Binding<EmergencyContactService> {
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        /**
         * Each call runs binding for EmergencyContactService again and sets its bindingProvider.
         * apply makes that same configured Binding the return value, and no implementation is
         * constructed at this point.
         */
        override fun invoke(): Binding<EmergencyContactService> = binding(EmergencyContactService::class).apply {
                    bindingProvider = singleton { EmergencyContactServiceImpl(serviceLocatorBuilder.serviceLocator) }
                    }
    }

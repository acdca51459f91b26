/*
 * Supplies the service locator builder with a binding for UserManager. Invoking this function
 * object asks binding for a UserManager binding and installs a singleton provider. That provider
 * is built around a separate closure object which receives this whole instance, including its
 * outer and serviceLocatorBuilder fields.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.user.UserManager

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x135 : () -> Binding<UserManager> {
        internal val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure
        internal val serviceLocatorBuilder: ServiceLocatorBuilder

        internal constructor(outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
            serviceLocatorBuilder: ServiceLocatorBuilder) {
            this.outer = outer
            this.serviceLocatorBuilder = serviceLocatorBuilder
        }

        override fun invoke(): Binding<UserManager> = binding(UserManager::class).apply {
                    // Unlike the lambda-based bindings, the argument to singleton is constructed
                    // right away on every invoke. apply returns the configured Binding, so callers
                    // get it with bindingProvider already set.
                    bindingProvider = singleton(ServiceLocatorInitializationInitializeServiceLocatorClosure1x135x1(this@ServiceLocatorInitializationInitializeServiceLocatorClosure1x135))
                    }
    }

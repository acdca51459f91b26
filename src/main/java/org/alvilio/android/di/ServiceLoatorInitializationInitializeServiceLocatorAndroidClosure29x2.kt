/*
 * Binds the ComponentResolver interface to ComponentResolverImpl through a singleton provider. The
 * object takes no arguments and returns a freshly configured Binding on each invoke.
 */
package org.alvilio.android.di

import org.alvilio.android.components.ComponentResolver
import org.alvilio.android.components.ComponentResolverImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x2 : () -> Binding<ComponentResolver> {

    override fun invoke(): Binding<ComponentResolver> = binding(ComponentResolver::class).apply {
        // The resolver is built inside the lambda given to singleton, so creating the binding does
        // not construct it.
        bindingProvider = singleton {
            ComponentResolverImpl()
        }
    }
}

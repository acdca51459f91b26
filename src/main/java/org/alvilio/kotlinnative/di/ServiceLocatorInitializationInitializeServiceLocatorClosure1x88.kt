/*
 * Binds StringResolver to a GermanStringResolver made by a singleton factory.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.localization.de.GermanStringResolver

/**
 * The resolver is built with no arguments, so this can be a stateless object that holds neither
 * the builder nor the outer closure.
 */
internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x88 : () -> Binding<StringResolver> {
    override fun invoke(): Binding<StringResolver> {
        return binding {
            bindingProvider = singleton { GermanStringResolver() }
        }
    }
}

/*
 * Produces the ImageResolver binding but leaves construction to outer.getImageResolver, which gets
 * the builder's service locator. The outer closure therefore decides which implementation is
 * returned.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.media.image.ImageResolver

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x91(
    private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    private val builder: ServiceLocatorBuilder
) : () -> Binding<ImageResolver> {
    override fun invoke(): Binding<ImageResolver> {
        return binding {
            // Both outer and builder are read only when the factory lambda runs, not when invoke
            // is called.
            bindingProvider = singleton { outer.getImageResolver(builder.serviceLocator) }
        }
    }
}

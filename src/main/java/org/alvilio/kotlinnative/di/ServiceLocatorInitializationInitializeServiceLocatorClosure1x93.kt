/*
 * Produces the VideoResolver binding, delegating creation to outer.getVideoResolver with the
 * builder's service locator. This class only wraps that call in a singleton factory.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.media.video.VideoResolver

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x93(
    private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    private val builder: ServiceLocatorBuilder
) : () -> Binding<VideoResolver> {
    override fun invoke(): Binding<VideoResolver> {
        return binding {
            // Both outer and builder are read only when the factory lambda runs, not when invoke
            // is called.
            bindingProvider = singleton { outer.getVideoResolver(builder.serviceLocator) }
        }
    }
}

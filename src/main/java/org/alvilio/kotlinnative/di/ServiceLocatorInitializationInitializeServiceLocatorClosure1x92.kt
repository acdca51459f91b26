/*
 * Produces the AudioResolver binding by handing the builder's service locator to
 * outer.getAudioResolver inside a singleton factory. The outer closure therefore picks the
 * implementation.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.media.audio.AudioResolver

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x92(
    private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
    private val builder: ServiceLocatorBuilder
) : () -> Binding<AudioResolver> {
    override fun invoke(): Binding<AudioResolver> {
        return binding {
            // Nothing in the lambda runs until the provider calls it, so the locator is read at
            // that moment.
            bindingProvider = singleton { outer.getAudioResolver(builder.serviceLocator) }
        }
    }
}

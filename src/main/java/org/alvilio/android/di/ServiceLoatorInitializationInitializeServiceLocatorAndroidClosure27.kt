/*
 * A factory function that constructs an AudioResolverImpl and hands it the locator passed in.
 */
package org.alvilio.android.di

import org.alvilio.android.media.audio.AudioResolverImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure27 : (ServiceLocator) -> AudioResolverImpl {

    /**
     * Each invoke returns a separate resolver object.
     */
    override fun invoke(serviceLocator: ServiceLocator) = AudioResolverImpl(serviceLocator)
}

/*
 * A factory function that constructs a VideoResolverImpl and hands it the locator passed in.
 */
package org.alvilio.android.di

import org.alvilio.android.media.video.VideoResolverImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure28 : (ServiceLocator) -> VideoResolverImpl {

    /**
     * Each invoke returns a separate resolver object.
     */
    override fun invoke(serviceLocator: ServiceLocator) = VideoResolverImpl(serviceLocator)
}

/*
 * A factory function that constructs an ImageResolverImpl and hands it the locator passed in.
 */
package org.alvilio.android.di

import org.alvilio.android.media.image.ImageResolverImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure26 : (ServiceLocator) -> ImageResolverImpl {

    /**
     * Each invoke returns a separate resolver object.
     */
    override fun invoke(serviceLocator: ServiceLocator) = ImageResolverImpl(serviceLocator)
}

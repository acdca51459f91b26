/*
 * Maps a ServiceLocator to a new ComponentNavigatorImpl on every call, passing the same locator to
 * its constructor without using it here.
 */
package org.alvilio.android.di

import org.alvilio.android.navigation.ComponentNavigatorImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure9 : (ServiceLocator) -> ComponentNavigatorImpl {

    override fun invoke(serviceLocator: ServiceLocator): ComponentNavigatorImpl {
        return ComponentNavigatorImpl(serviceLocator)
    }

}

/*
 * Maps a ServiceLocator to a new LoggerFactoryImpl on every call; the locator is ignored because
 * the constructor takes no arguments.
 */
package org.alvilio.android.di

import org.alvilio.android.logging.LoggerFactoryImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure5 : (ServiceLocator) -> LoggerFactoryImpl {

    override fun invoke(serviceLocator: ServiceLocator): LoggerFactoryImpl {
        return LoggerFactoryImpl()
    }

}

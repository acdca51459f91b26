/*
 * Maps a ServiceLocator to a new DatabaseConnectionFactoryImpl on every call, passing the same
 * locator straight to its constructor.
 */
package org.alvilio.android.di

import org.alvilio.android.database.factory.DatabaseConnectionFactoryImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure3 : (ServiceLocator) -> DatabaseConnectionFactoryImpl {

    override fun invoke(serviceLocator: ServiceLocator): DatabaseConnectionFactoryImpl {
        return DatabaseConnectionFactoryImpl(serviceLocator)
    }

}

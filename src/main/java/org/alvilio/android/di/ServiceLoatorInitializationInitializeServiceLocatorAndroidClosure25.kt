/*
 * A factory function that yields a FileWriterFactoryImpl, built without taking anything from the
 * locator.
 */
package org.alvilio.android.di

import org.alvilio.android.files.FileWriterFactoryImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure25 : (ServiceLocator) -> FileWriterFactoryImpl {

    /**
     * Each call returns a new instance.
     */
    override fun invoke(serviceLocator: ServiceLocator) = FileWriterFactoryImpl()
}

package org.alvilio.android.di

import org.alvilio.android.util.application.ApplicationUtilImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure7 : (ServiceLocator) -> ApplicationUtilImpl {

    /**
     * Instantiates an [ApplicationUtilImpl] object.
     * @param [serviceLocator] The [ServiceLocator] to resolve the needed dependencies.
     */
    override fun invoke(serviceLocator: ServiceLocator): ApplicationUtilImpl {
        return ApplicationUtilImpl(serviceLocator)
    }

}

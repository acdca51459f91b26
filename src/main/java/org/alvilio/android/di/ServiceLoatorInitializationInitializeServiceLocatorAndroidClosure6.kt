package org.alvilio.android.di

import org.alvilio.android.config.AppConfigImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

/**
 * Creator implementation for [AppConfigImpl].
 */
internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure6 : (ServiceLocator) -> AppConfigImpl {

    /**
     * Instantiates a [AppConfigImpl] object.
     * @param [serviceLocator] Not needed
     */
    override fun invoke(serviceLocator: ServiceLocator): AppConfigImpl {
        return AppConfigImpl()
    }

}

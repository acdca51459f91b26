package org.alvilio.android.di

import org.alvilio.android.user.UserManagerImpl
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

/**
 * A service locator creator for a [UserManagerImpl].
 */
internal object ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure4 : (ServiceLocator) -> UserManagerImpl {

    /**
     * Creates a [UserManagerImpl] with the passed [ServiceLocator]
     * @param [serviceLocator] The [ServiceLocator] used to create the object
     */
    override fun invoke(serviceLocator: ServiceLocator): UserManagerImpl {
        return UserManagerImpl(serviceLocator)
    }

}

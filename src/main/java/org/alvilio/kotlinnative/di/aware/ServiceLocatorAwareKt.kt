@file:JvmName("ServiceLocatorAwareKt")

package org.alvilio.kotlinnative.di.aware

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

/**
 * Extension function which is used to fetch the global [ServiceLocator] instance.
 */
fun ServiceLocatorAware.getServiceLocator(): ServiceLocator {
    return getGlobalServiceLocator()
}

/**
 * Property form of [getServiceLocator].
 */
val ServiceLocatorAware.serviceLocator: ServiceLocator
    @JvmName("serviceLocator") get() = getGlobalServiceLocator()

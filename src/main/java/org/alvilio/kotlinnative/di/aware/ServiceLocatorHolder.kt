package org.alvilio.kotlinnative.di.aware

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

/**
 * Default global holder for the [ServiceLocator].
 */
val serviceLocatorHolder: AtomicRef<ServiceLocator?> = atomic(null)

/**
 * Initializes the global holder for the given instance of the [ServiceLocator].
 */
internal fun initializeServiceLocatorHolder(serviceLocator: ServiceLocator) {
    serviceLocatorHolder.value = serviceLocator
}

/**
 * Fetches the global instance of the [ServiceLocator].
 */
internal fun getGlobalServiceLocator(): ServiceLocator {
    return serviceLocatorHolder.value ?: error("service locator not initialized")
}

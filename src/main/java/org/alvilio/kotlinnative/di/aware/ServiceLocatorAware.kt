package org.alvilio.kotlinnative.di.aware

/**
 * Marker interface for any class that depends on a [ServiceLocator].
 */
interface ServiceLocatorAware

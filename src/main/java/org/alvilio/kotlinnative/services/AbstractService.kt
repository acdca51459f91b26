/*
 * Base for application services that adds a logger on top of CoroutineAware.
 */
package org.alvilio.kotlinnative.services

import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger

/**
 * Base class for for application services.
 */
abstract class AbstractService(serviceLocator: ServiceLocator) : CoroutineAware {

    /**
     * Obtained from the service locator with this instance passed in.
     */
    protected val logger: Logger by serviceLocator.getLogger(this)

}

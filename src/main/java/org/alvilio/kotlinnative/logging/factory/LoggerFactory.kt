/*
 * Declares creating a logger on behalf of an owner object.
 */
package org.alvilio.kotlinnative.logging.factory

import org.alvilio.kotlinnative.logging.Logger

interface LoggerFactory {
    fun createLogger(owner: Any): Logger
}

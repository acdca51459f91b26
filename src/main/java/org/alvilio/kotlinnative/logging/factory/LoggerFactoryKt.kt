/*
 * Returns a lazy logger; the LoggerFactory is fetched from the service locator and the logger
 * created only on first access.
 */
@file:JvmName("LoggerFactoryKt")

package org.alvilio.kotlinnative.logging.factory

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger

fun ServiceLocator.getLogger(owner: Any) : Lazy<Logger> {
    return lazy { getValue(LoggerFactory::class).createLogger(owner) }
}

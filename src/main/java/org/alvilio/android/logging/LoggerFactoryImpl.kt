/*
 * Builds each tagged logger as a LoggerImpl that writes to Android's Log.
 */
package org.alvilio.android.logging

import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.AbstractLoggerFactory

internal class LoggerFactoryImpl : AbstractLoggerFactory() {
    override fun doCreateLogger(tag: String): Logger = LoggerImpl(tag)
}

/*
 * Sends the shared AbstractLogger output to Android's Log, choosing the Log priority from the
 * LogMode and tagging every line with the logger's tag.
 */
package org.alvilio.android.logging

import android.util.Log
import org.alvilio.kotlinnative.logging.AbstractLogger
import org.alvilio.kotlinnative.logging.LogMode

internal class LoggerImpl(tag: String) : AbstractLogger(tag) {
    override fun doLog(logMode: LogMode, message: String?, throwable: Throwable?) {
        // Each mode maps to its matching Log call, and the message and throwable are passed
        // through unchanged.
        when (logMode) {
            LogMode.VERBOSE -> Log.v(tag, message, throwable)
            LogMode.DEBUG -> Log.d(tag, message, throwable)
            LogMode.INFO -> Log.i(tag, message, throwable)
            LogMode.WARNING -> Log.w(tag, message, throwable)
            LogMode.ERROR -> Log.e(tag, message, throwable)
        }
    }
}

/*
 * Routes every level-specific logging call into one doLog method, so a subclass only implements
 * doLog to write output. Each of the five levels has three overloads: message only, message with
 * throwable, and throwable only. The part a caller leaves out is passed as null. The tag is fixed
 * at construction and visible to subclasses.
 */
package org.alvilio.kotlinnative.logging

abstract class BaseAbstractLogger(protected val tag: String) : Logger {

    override fun v(message: String) = doLog(LogMode.VERBOSE, message, null)
    override fun v(message: String, throwable: Throwable) = doLog(LogMode.VERBOSE, message, throwable)
    override fun v(throwable: Throwable) = doLog(LogMode.VERBOSE, null, throwable)

    override fun d(message: String) = doLog(LogMode.DEBUG, message, null)
    override fun d(message: String, throwable: Throwable) = doLog(LogMode.DEBUG, message, throwable)
    override fun d(throwable: Throwable) = doLog(LogMode.DEBUG, null, throwable)

    override fun i(message: String) = doLog(LogMode.INFO, message, null)
    override fun i(message: String, throwable: Throwable) = doLog(LogMode.INFO, message, throwable)
    override fun i(throwable: Throwable) = doLog(LogMode.INFO, null, throwable)

    override fun w(message: String) = doLog(LogMode.WARNING, message, null)
    override fun w(message: String, throwable: Throwable) = doLog(LogMode.WARNING, message, throwable)
    override fun w(throwable: Throwable) = doLog(LogMode.WARNING, null, throwable)

    override fun e(message: String) = doLog(LogMode.ERROR, message, null)
    override fun e(message: String, throwable: Throwable) = doLog(LogMode.ERROR, message, throwable)
    override fun e(throwable: Throwable) = doLog(LogMode.ERROR, null, throwable)

    /**
     * Implementations must accept a null message or a null throwable; the overloads never pass
     * both as null, and the calling overload fixes the level.
     */
    protected abstract fun doLog(logMode: LogMode, message: String?, throwable: Throwable?)
}

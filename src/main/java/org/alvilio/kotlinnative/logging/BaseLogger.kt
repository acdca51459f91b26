/*
 * Declares logging at five levels, verbose through error, each taking a message, a message with a
 * throwable, or a throwable alone; Logger extends it with no further members.
 */
package org.alvilio.kotlinnative.logging

interface BaseLogger {

    fun v(message: String)
    fun v(message: String, throwable: Throwable)
    fun v(throwable: Throwable)

    fun d(message: String)
    fun d(message: String, throwable: Throwable)
    fun d(throwable: Throwable)

    fun i(message: String)
    fun i(message: String, throwable: Throwable)
    fun i(throwable: Throwable)

    fun w(message: String)
    fun w(message: String, throwable: Throwable)
    fun w(throwable: Throwable)

    fun e(message: String)
    fun e(message: String, throwable: Throwable)
    fun e(throwable: Throwable)
}

/*
 * Contract for turning any throwable into an Exception for callers.
 */
package org.alvilio.kotlinnative.rest.exceptions.mapper

interface ExceptionMapper {
    fun mapException(throwable: Throwable): Exception
}

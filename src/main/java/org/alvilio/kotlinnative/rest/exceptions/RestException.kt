/*
 * Base exception for REST failures, always wrapping a causing throwable.
 */
package org.alvilio.kotlinnative.rest.exceptions

open class RestException(throwable: Throwable) : Exception(throwable)

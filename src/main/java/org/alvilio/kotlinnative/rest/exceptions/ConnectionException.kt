/*
 * Wraps an underlying throwable as a connection-level RestException.
 */
package org.alvilio.kotlinnative.rest.exceptions

class ConnectionException(throwable: Throwable) : RestException(throwable)

/*
 * Converts arbitrary throwables into the shared REST exception types: socket routing and
 * refused-connection errors become ConnectionException, while anything else is wrapped in
 * RestException.
 */
package org.alvilio.android.rest.exceptions.mapper

import java.net.ConnectException
import java.net.NoRouteToHostException

import org.alvilio.kotlinnative.rest.exceptions.ConnectionException
import org.alvilio.kotlinnative.rest.exceptions.RestException
import org.alvilio.kotlinnative.rest.exceptions.mapper.AbstractExceptionMapper

class ExceptionMapperImpl : AbstractExceptionMapper() {
    override fun doMapException(throwable: Throwable): Exception {

        return when {
            // Both socket failures map to the same type, wrapping the original throwable.
            throwable is NoRouteToHostException -> ConnectionException(throwable)
            throwable is ConnectException -> ConnectionException(throwable)
            else -> RestException(throwable)
        }

    }
}

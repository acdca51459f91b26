/*
 * Turns throwables into this module's exceptions. Ktor response errors become status-specific
 * subclasses, and everything else goes to a hook that subclasses implement. mapException checks
 * for the Ktor type first, so doMapException sees only non-response failures.
 */
package org.alvilio.kotlinnative.rest.exceptions.mapper

import io.ktor.client.features.ResponseException
import io.ktor.http.HttpStatusCode
import org.alvilio.kotlinnative.rest.exceptions.response.BadRequestException
import org.alvilio.kotlinnative.rest.exceptions.response.ForbiddenException
import org.alvilio.kotlinnative.rest.exceptions.response.NotFoundException
import org.alvilio.kotlinnative.rest.exceptions.response.UnauthorizedException

abstract class AbstractExceptionMapper : ExceptionMapper {
    override fun mapException(throwable: Throwable): Exception {
        return if (throwable is ResponseException) {
            val status = throwable.response.status
            val response = throwable.response
            // Each known status maps to its own subclass. Any other status, such as 500, falls
            // through to the generic ResponseException, which keeps that status. The generic class
            // is written fully qualified because the simple name ResponseException refers to the
            // imported Ktor type.
            when (status) {
                HttpStatusCode.BadRequest -> BadRequestException(
                    response,
                    throwable
                )
                HttpStatusCode.Unauthorized -> UnauthorizedException(
                    response,
                    throwable
                )
                HttpStatusCode.Forbidden -> ForbiddenException(
                    response,
                    throwable
                )
                HttpStatusCode.NotFound -> NotFoundException(
                    response,
                    throwable
                )
                else -> org.alvilio.kotlinnative.rest.exceptions.response.ResponseException(
                    status,
                    response,
                    throwable
                )
            }
        } else {
            // Any throwable that is not a Ktor ResponseException reaches the subclass here.
            doMapException(throwable)
        }
    }

    /**
     * Must return an Exception for every throwable it is given, because mapException returns its
     * result directly.
     */
    protected abstract fun doMapException(throwable: Throwable): Exception
}

/*
 * Holds a failed call's HTTP status and response, chaining the original cause through
 * RestException.
 */
package org.alvilio.kotlinnative.rest.exceptions.response

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import org.alvilio.kotlinnative.rest.exceptions.RestException

open class ResponseException(val status: HttpStatusCode, val response: HttpResponse, throwable: Throwable) : RestException(throwable)

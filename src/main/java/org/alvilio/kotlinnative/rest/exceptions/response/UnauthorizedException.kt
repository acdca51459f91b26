/*
 * Response exception fixed to status 401, keeping the response and original cause.
 */
package org.alvilio.kotlinnative.rest.exceptions.response

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class UnauthorizedException(response: HttpResponse, throwable: Throwable) : ResponseException(HttpStatusCode.Unauthorized, response, throwable)

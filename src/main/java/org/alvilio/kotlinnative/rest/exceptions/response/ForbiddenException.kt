/*
 * Response exception fixed to status 403, keeping the response and original cause.
 */
package org.alvilio.kotlinnative.rest.exceptions.response

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class ForbiddenException(response: HttpResponse, throwable: Throwable) : ResponseException(HttpStatusCode.Forbidden, response, throwable)

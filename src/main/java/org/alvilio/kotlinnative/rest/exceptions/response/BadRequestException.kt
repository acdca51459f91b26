/*
 * Response exception fixed to status 400, keeping the response and original cause.
 */
package org.alvilio.kotlinnative.rest.exceptions.response

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class BadRequestException(response: HttpResponse, throwable: Throwable) : ResponseException(HttpStatusCode.BadRequest, response, throwable)

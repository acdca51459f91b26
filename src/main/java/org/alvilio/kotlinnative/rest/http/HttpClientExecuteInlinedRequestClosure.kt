/*
 * Fixes TypeBase's type argument to HttpResponse in this class's declared supertype.
 */
package org.alvilio.kotlinnative.rest.http

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpResponse

class HttpClientExecuteInlinedRequestClosure : TypeBase<HttpResponse>()

/*
 * Fixes TypeBase's type argument to Any in this class's declared supertype.
 */
package org.alvilio.kotlinnative.rest.http

import io.ktor.client.call.TypeBase

class HttpClientClosure21 : TypeBase<Any>()

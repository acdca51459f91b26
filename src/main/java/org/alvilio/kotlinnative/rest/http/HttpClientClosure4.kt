/*
 * Fixes TypeBase's type argument to Unit in this class's declared supertype.
 */
package org.alvilio.kotlinnative.rest.http

import io.ktor.client.call.TypeBase

import kotlin.Unit

class HttpClientClosure4 : TypeBase<Unit>()

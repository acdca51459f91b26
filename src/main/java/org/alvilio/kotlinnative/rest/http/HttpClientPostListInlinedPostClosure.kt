/*
 * Fixes TypeBase's type argument to Unit, the same argument HttpClientClosure4 uses.
 */
package org.alvilio.kotlinnative.rest.http

import io.ktor.client.call.TypeBase

import kotlin.Unit

class HttpClientPostListInlinedPostClosure : TypeBase<Unit>()

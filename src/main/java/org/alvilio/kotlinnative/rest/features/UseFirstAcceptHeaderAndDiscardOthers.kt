/*
 * Ktor client feature that trims repeated Accept header values down to the first one during the
 * request Render phase. prepare ignores its block and returns a fresh instance, and install adds
 * the interceptor to the client's request pipeline.
 */
package org.alvilio.kotlinnative.rest.features

import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.http.HttpHeaders
import io.ktor.util.AttributeKey

class UseFirstAcceptHeaderAndDiscardOthers {

    companion object Feature : HttpClientFeature<Unit, UseFirstAcceptHeaderAndDiscardOthers> {
        /**
         * Key under which the client registers and looks up this feature.
         */
        override val key = AttributeKey<UseFirstAcceptHeaderAndDiscardOthers>("UseFirstAcceptHeaderAndDiscardOthers")

        override fun prepare(block: Unit.() -> Unit): UseFirstAcceptHeaderAndDiscardOthers {
            return UseFirstAcceptHeaderAndDiscardOthers()
        }

        override fun install(feature: UseFirstAcceptHeaderAndDiscardOthers, scope: HttpClient) {
            // When several Accept headers are present, keep only the first one
            scope.requestPipeline.intercept(HttpRequestPipeline.Phases.Render) { _ ->
                context.headers.getAll(HttpHeaders.Accept)?.let { acceptHeader ->
                    if (acceptHeader.size > 1)
                        // Setting through the headers builder replaces every Accept value with
                        // this one, so [json, xml] becomes [json].
                        context.headers[HttpHeaders.Accept] = acceptHeader[0]
                }
            }
        }

    }
}

/*
 * Packages the Ktor setup as a function object, so an HttpClient can pass it to Ktor wherever a
 * configuration block is expected.
 */
package org.alvilio.kotlinnative.rest.http

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.HttpPlainText
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer

import kotlin.text.Charsets

import org.alvilio.kotlinnative.rest.features.UseFirstAcceptHeaderAndDiscardOthers

// Configures the underlying Ktor client: UTF-8 plain text, JSON via the client's serializer, single Accept header.
internal class HttpClientKtorHttpClientClosure(private val client: HttpClient) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        config.install(HttpPlainText) {
            register(Charsets.UTF_8)
        }

        config.install(JsonFeature) {
            // Builds the serializer from the wrapping client's json instance, so JSON bodies
            // follow its settings.
            serializer = KotlinxSerializer(client.json)
        }


        // Installed with no configuration block, so the feature keeps its defaults.
        config.install(UseFirstAcceptHeaderAndDiscardOthers)
    }
}

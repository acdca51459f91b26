package org.alvilio.kotlinnative.rest.http

import io.ktor.client.call.receive
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.rest.exceptions.mapper.ExceptionMapper
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * HTTP client used by the REST API clients.
 *
 * Wraps the Ktor client (OkHttp engine; UTF-8 plain text, JSON via [json], a single Accept header)
 * and maps every failure of a request to the exceptions of the app with the [ExceptionMapper].
 */
class HttpClient(serviceLocator: ServiceLocator) {

    val json: Json by serviceLocator.get()

    @PublishedApi
    internal val exceptionMapper: ExceptionMapper by serviceLocator.get()

    /**
     * The underlying Ktor client
     */
    val ktorHttpClient: io.ktor.client.HttpClient by lazy {
        io.ktor.client.HttpClient(OkHttp, HttpClientKtorHttpClientClosure(this))
    }

    /**
     * Runs the given request [block] and maps its failures with the [ExceptionMapper]
     */
    @PublishedApi
    internal inline fun <T> mapExceptions(block: () -> T): T {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw exceptionMapper.mapException(e)
        }
    }

    /**
     * Performs a GET request and returns the response body as [T]
     */
    suspend inline fun <reified T> get(builder: HttpRequestBuilder): T = mapExceptions {
        ktorHttpClient.get<T>(builder)
    }

    /**
     * Performs a GET request and returns the response body, a JSON array, as a list of [T]
     */
    suspend fun <T> getList(builder: HttpRequestBuilder, serializer: KSerializer<T>): List<T> {
        builder.method = HttpMethod.Get
        return receiveList(execute(builder), serializer)
    }

    /**
     * Performs a POST request with the given [body] (sent as JSON) and returns the response body as [T]
     */
    suspend inline fun <reified T> post(builder: HttpRequestBuilder, body: Any? = null): T = mapExceptions {
        if (body != null) {
            builder.contentType(ContentType.Application.Json)
            builder.body = body
        }
        ktorHttpClient.post<T>(builder)
    }

    /**
     * Performs a POST request with the given [list] as JSON array
     */
    suspend fun <T> postList(builder: HttpRequestBuilder, serializer: KSerializer<T>, list: List<T>) {
        mapExceptions {
            builder.body = TextContent(json.encodeToString(ListSerializer(serializer), list), ContentType.Application.Json)
            ktorHttpClient.post<Unit>(builder)
        }
    }

    /**
     * Performs a PUT request with the given [body] (sent as JSON) and returns the response body as [T]
     */
    suspend inline fun <reified T> put(builder: HttpRequestBuilder, body: Any? = null): T = mapExceptions {
        if (body != null) {
            builder.contentType(ContentType.Application.Json)
            builder.body = body
        }
        ktorHttpClient.put<T>(builder)
    }

    /**
     * Performs a DELETE request and returns the response body as [T]
     */
    suspend inline fun <reified T> delete(builder: HttpRequestBuilder): T = mapExceptions {
        ktorHttpClient.delete<T>(builder)
    }

    /**
     * Performs the request as built (method, body) and returns the [HttpResponse], whose body can still be read
     */
    suspend fun execute(builder: HttpRequestBuilder): HttpResponse = mapExceptions {
        ktorHttpClient.request<HttpResponse>(builder)
    }

    /**
     * Reads the body of the given [response] as [T]
     */
    suspend inline fun <reified T> receive(response: HttpResponse): T = mapExceptions {
        response.call.receive<T>()
    }

    /**
     * Reads the body of the given [response], a JSON array, as a list of [T]
     */
    suspend fun <T> receiveList(response: HttpResponse, serializer: KSerializer<T>): List<T> = mapExceptions {
        json.decodeFromString(ListSerializer(serializer), response.readText())
    }
}

/*
 * Builds Ktor request builders for REST clients: each subclass supplies an API subpath, which is
 * joined with the configured base path and the request path, and identification headers for
 * device, app and operating system are added. The authenticated variant reuses that builder and
 * adds a bearer Authorization header from a stored access token.
 */
package org.alvilio.kotlinnative.rest.clients

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.encodeURLPath
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.config.OPERATING_SYSTEM_NAME
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.rest.http.HttpClient
import org.alvilio.kotlinnative.util.application.ApplicationUtil
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Abstract base class for REST API clients
 */
abstract class AbstractRestClient(
    serviceLocator: ServiceLocator
) {
    protected val appConfig: AppConfig by serviceLocator.get()
    protected val applicationUtil: ApplicationUtil by serviceLocator.get()
    protected val appPreferenceDao: AppPreferenceDao by serviceLocator.get()
    protected val client: HttpClient by serviceLocator.get()

    /**
     * Returns the API subpath for this client
     */
    protected abstract fun getApiSubPath(): String

    /**
     * Returns a [HttpRequestBuilder] for the given [path]
     */
    fun getHttpRequestBuilder(path: String): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            // Only the request path is URL-path encoded; base path and subpath are concatenated
            // unchanged, so any separating slashes must already be in them.
            url(appConfig.apiBasePath + getApiSubPath() + path.encodeURLPath())
            header("X-Mt-DeviceModel", applicationUtil.getDeviceModel())
            header("X-Mt-App", appConfig.applicationId + "/" + appConfig.versionName)
            header("X-Mt-AppVersionCode", appConfig.versionCode.toString())
            header("X-Mt-Os", OPERATING_SYSTEM_NAME + "/" + applicationUtil.getOperatingSystemVersion())
        }
    }

    /**
     * Returns a [HttpRequestBuilder] for the given [path] with a bearer Authorization header
     */
    fun getHttpRequestBuilderWithAuth(path: String): HttpRequestBuilder {
        // The token is read on every call, so a token stored later is used by the next request.
        val accessToken = appPreferenceDao.getString("access_token")
        return getHttpRequestBuilder(path).apply {
            header("Authorization", "Bearer $accessToken")
        }
    }
}

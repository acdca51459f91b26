/*
 * Fetches the version record of an application by its id, without authorization.
 */
package org.alvilio.kotlinnative.rest.clients

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.AppVersionRestModel
import org.alvilio.kotlinnative.rest.AppVersionsApi

/**
 * REST client for the app versions (no authorization required)
 */
class AppVersionsRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), AppVersionsApi {

    override fun getApiSubPath(): String = "/app-versions"

    override suspend fun getAppVersionByApplicationId(applicationId: String): AppVersionRestModel {
        // The plain builder adds no auth. An id such as "abc" becomes the suffix "/abc" under the
        // resource path.
        return client.get(getHttpRequestBuilder("/$applicationId"))
    }
}

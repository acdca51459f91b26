package org.alvilio.kotlinnative.rest.clients

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.TrackerStatusRestModel
import org.alvilio.kotlinnative.rest.TrackerApi

/**
 * REST client for the sleep trackers connected to the account of the logged in participant
 */
class TrackerRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), TrackerApi {

    override fun getApiSubPath(): String = "/trackers"

    /**
     * Returns the URL (plain text) the user opens to authorize the connection of the tracker [type]
     */
    override suspend fun getAuthorizeUrl(type: String): String {
        return client.get(getHttpRequestBuilderWithAuth("/$type/authorize-url"))
    }

    override suspend fun getTrackerStatus(): TrackerStatusRestModel {
        return client.get(getHttpRequestBuilderWithAuth("/status"))
    }

    override suspend fun disconnectTracker(type: String) {
        client.delete<Unit>(getHttpRequestBuilderWithAuth("/$type"))
    }
}

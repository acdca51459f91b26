/*
 * Reads all app preferences of the logged-in participant and writes them back as a list. Both
 * calls use the base client's authorized builder on the resource path, with the preference model's
 * serializer.
 */
package org.alvilio.kotlinnative.rest.clients

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.AppPreferenceRestModel
import org.alvilio.kotlinnative.rest.AppPreferencesApi

/**
 * REST client for the app preferences of the logged in participant
 */
class AppPreferencesRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), AppPreferencesApi {

    override fun getApiSubPath(): String = "/app-preferences"

    override suspend fun getAll(): List<AppPreferenceRestModel> {
        // An authorized GET on the resource path itself, decoded as a list.
        return client.getList(getHttpRequestBuilderWithAuth(""), AppPreferenceRestModel.serializer())
    }

    override suspend fun insertOrUpdate(entities: List<AppPreferenceRestModel>) {
        // One authorized POST carries the whole list, whether it holds new or changed preferences.
        client.postList(getHttpRequestBuilderWithAuth(""), AppPreferenceRestModel.serializer(), entities)
    }
}

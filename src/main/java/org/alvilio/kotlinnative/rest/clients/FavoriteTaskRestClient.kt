package org.alvilio.kotlinnative.rest.clients

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.FavoriteTaskRestModel
import org.alvilio.kotlinnative.rest.FavoriteTaskApi

/**
 * REST client for the favorite tasks of the logged in participant
 */
class FavoriteTaskRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), FavoriteTaskApi {

    override fun getApiSubPath(): String = "/favorite-tasks"

    override suspend fun getAllFavoriteTasks(): List<FavoriteTaskRestModel> {
        return client.getList(getHttpRequestBuilderWithAuth(""), FavoriteTaskRestModel.serializer())
    }

    /**
     * Uploads the complete list of favorite tasks, which replaces the favorite tasks stored so far
     */
    override suspend fun uploadFavoriteTasks(tasks: List<FavoriteTaskRestModel>) {
        client.postList(getHttpRequestBuilderWithAuth(""), FavoriteTaskRestModel.serializer(), tasks)
    }
}

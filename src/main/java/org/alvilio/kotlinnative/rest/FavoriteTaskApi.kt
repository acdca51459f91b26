/*
 * Remote API for favorite tasks: download the full list, or upload a batch.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.FavoriteTaskRestModel

interface FavoriteTaskApi {
    suspend fun getAllFavoriteTasks(): List<FavoriteTaskRestModel>
    suspend fun uploadFavoriteTasks(tasks: List<FavoriteTaskRestModel>)
}

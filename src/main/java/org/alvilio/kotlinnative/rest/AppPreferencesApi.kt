/*
 * Remote API for app preferences: fetch them all, or send a list to insert or update.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.AppPreferenceRestModel

interface AppPreferencesApi {
    suspend fun getAll(): List<AppPreferenceRestModel>
    suspend fun insertOrUpdate(entities: List<AppPreferenceRestModel>)
}

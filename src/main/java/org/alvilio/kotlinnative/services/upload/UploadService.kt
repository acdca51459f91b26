/*
 * Suspending contract for uploading data and, separately, the app preferences.
 */
package org.alvilio.kotlinnative.services.upload

interface UploadService {
    suspend fun upload() : UploadDataResult
    suspend fun uploadAppPreferences() : UploadDataResult
}

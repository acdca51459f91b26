/*
 * Remote lookup of version information for a given application ID.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.AppVersionRestModel

interface AppVersionsApi {
    suspend fun getAppVersionByApplicationId(applicationId: String): AppVersionRestModel
}

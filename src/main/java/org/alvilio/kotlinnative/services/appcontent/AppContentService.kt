/*
 * Declares a suspending fetch for app content that yields a NetworkSyncDataResult.
 */
package org.alvilio.kotlinnative.services.appcontent

import org.alvilio.kotlinnative.services.NetworkSyncDataResult

interface AppContentService {
    suspend fun fetch(): NetworkSyncDataResult
}

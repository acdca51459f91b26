/*
 * Declares suspending calls to get an authorize URL for a tracker type, read the tracker status,
 * and disconnect a tracker by type.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.TrackerStatusRestModel

interface TrackerApi {
    suspend fun getAuthorizeUrl(type: String): String

    suspend fun getTrackerStatus(): TrackerStatusRestModel

    suspend fun disconnectTracker(type: String)
}

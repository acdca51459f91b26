/*
 * Schedules the app content sync job, either periodically or at once. The companion gives each
 * mode its own job name and sets the periodic interval to 24 hours.
 */
package org.alvilio.kotlinnative.jobs.appcontent

import android.content.Context

interface AppContentSyncJobScheduler {
    suspend fun schedulePeriodic(context: Context)
    suspend fun scheduleImmediately(context: Context)

    companion object {
        const val APP_CONTENT_SYNC_JOB_PERIODIC_NAME = "APP_CONTENT_SYNC_JOB_PERIODIC_NAME"
        const val APP_CONTENT_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS = 24L

        const val APP_CONTENT_SYNC_JOB_IMMEDIATE_NAME = "APP_CONTENT_SYNC_JOB_IMMEDIATE_NAME"
    }
}

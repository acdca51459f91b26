/*
 * Schedules the follow-up action sync job on a repeating basis or straight away. The companion
 * gives each mode a distinct job name and sets the repeat interval to 12 hours.
 */
package org.alvilio.kotlinnative.jobs.followup

import android.content.Context

interface FollowUpActionSyncJobScheduler {
    suspend fun schedulePeriodic(context: Context)
    suspend fun scheduleImmediately(context: Context)

    companion object {
        const val FOLLOW_UP_ACTION_SYNC_JOB_PERIODIC_NAME = "FOLLOW_UP_ACTION_SYNC_JOB_PERIODIC_NAME"
        const val FOLLOW_UP_ACTION_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS = 12L

        const val FOLLOW_UP_ACTION_SYNC_JOB_IMMEDIATE_NAME = "FOLLOW_UP_ACTION_SYNC_JOB_IMMEDIATE_NAME"
    }
}

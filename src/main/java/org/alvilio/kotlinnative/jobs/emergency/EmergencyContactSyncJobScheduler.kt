/*
 * Schedules the emergency contact sync job on a repeating basis or straight away. The companion
 * gives each mode a distinct job name and sets the repeat interval to 12 hours.
 */
package org.alvilio.kotlinnative.jobs.emergency

import android.content.Context

interface EmergencyContactSyncJobScheduler {
    suspend fun schedulePeriodic(context: Context)
    suspend fun scheduleImmediately(context: Context)

    companion object {
        const val EMERGENCY_CONTACT_SYNC_JOB_PERIODIC_NAME = "EMERGENCY_CONTACT_SYNC_JOB_PERIODIC_NAME"
        const val EMERGENCY_CONTACT_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS = 12L

        const val EMERGENCY_CONTACT_SYNC_JOB_IMMEDIATE_NAME = "EMERGENCY_CONTACT_SYNC_JOB_IMMEDIATE_NAME"
    }
}

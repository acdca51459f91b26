/*
 * Declares suspending calls that schedule an immediate and a periodic upload job from a Context,
 * plus constants for both job names and an 18-hour periodic interval.
 */
package org.alvilio.kotlinnative.jobs.upload

import android.content.Context

interface UploadJobScheduler {
    suspend fun scheduleImmediately(context: Context)
    suspend fun schedulePeriodic(context: Context)

    companion object {
        const val UPLOAD_JOB_IMMEDIATE_NAME = "UPLOAD_JOB_IMMEDIATE_NAME"
        const val UPLOAD_JOB_PERIODIC_NAME = "UPLOAD_JOB_PERIODIC_NAME"

        const val UPLOAD_JOB_PERIODIC_INTERVAL_IN_HOURS = 18L
    }
}

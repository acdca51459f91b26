/*
 * Schedules the chat sync job periodically or immediately. A separate name for each mode keeps the
 * two apart, and the periodic interval is 12 hours.
 */
package org.alvilio.kotlinnative.jobs.chat

import android.content.Context

interface ChatSyncJobScheduler {
    suspend fun schedulePeriodic(context: Context)
    suspend fun scheduleImmediately(context: Context)

    companion object {
        const val CHAT_SYNC_JOB_PERIODIC_NAME = "CHAT_SYNC_JOB_PERIODIC_NAME"
        const val CHAT_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS = 12L

        const val CHAT_SYNC_JOB_IMMEDIATE_NAME = "CHAT_SYNC_JOB_IMMEDIATE_NAME"
    }
}

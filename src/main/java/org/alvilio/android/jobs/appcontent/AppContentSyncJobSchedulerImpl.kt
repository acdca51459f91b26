/*
 * Hands the AppContentSyncJob to the base scheduler's helpers, either as a single immediate run or
 * as a repeating run at the interface's hour interval. Each kind uses its own name, and both
 * suspend on one shared mutex before scheduling.
 */
package org.alvilio.android.jobs.appcontent

import android.content.Context
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.android.jobs.AbstractJobScheduler
import org.alvilio.kotlinnative.jobs.appcontent.AppContentSyncJobScheduler

/**
 * This is a wrapper over the WorkManager API which schedules the [AppContentSyncJob] job.
 */
class AppContentSyncJobSchedulerImpl : AbstractJobScheduler(), AppContentSyncJobScheduler {
    override suspend fun scheduleImmediately(context: Context) = LOCK.withLock {
        doScheduleImmediately<AppContentSyncJob>(context, APP_CONTENT_SYNC_JOB_IMMEDIATE_NAME)
    }

    override suspend fun schedulePeriodic(context: Context) = LOCK.withLock {
        doSchedulePeriodic<AppContentSyncJob>(context, APP_CONTENT_SYNC_JOB_PERIODIC_NAME, AppContentSyncJobScheduler.APP_CONTENT_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS)
    }

    companion object {
        private const val APP_CONTENT_SYNC_JOB_IMMEDIATE_NAME = "APP_CONTENT_SYNC_JOB_IMMEDIATE_NAME"
        private const val APP_CONTENT_SYNC_JOB_PERIODIC_NAME = "APP_CONTENT_SYNC_JOB_PERIODIC_NAME"
        /**
         * Lives in the companion, so every instance shares it and scheduling calls never overlap.
         */
        private val LOCK = Mutex()
    }
}

/*
 * Schedules UploadJob through WorkManager as a one-time run or as an 18-hour periodic job, both
 * gated on network connectivity. Each request is unique by name under KEEP, so duplicate calls are
 * ignored while that work is still queued or running. The scheduling calls take a mutex held by
 * the class, so they run one at a time in this process.
 */
package org.alvilio.android.jobs.upload

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.android.jobs.AbstractJobScheduler
import org.alvilio.kotlinnative.jobs.upload.UploadJobScheduler

class UploadJobSchedulerImpl: AbstractJobScheduler(), UploadJobScheduler {

    companion object {
        /**
         * The mutex belongs to the companion object, so every instance of this scheduler shares
         * it, while other scheduler classes use their own.
         */
        private val LOCK = Mutex()
        /**
         * The distinct names keep the one-off upload and the periodic chain apart, so neither
         * blocks enqueueing the other.
         */
        private const val UPLOAD_JOB_IMMEDIATE_NAME = "UPLOAD_JOB_IMMEDIATE_NAME"
        private const val UPLOAD_JOB_PERIODIC_NAME = "UPLOAD_JOB_PERIODIC_NAME"

        // Periodic interval in hours
        private const val INTERVAL: Long = 18
    }

    override suspend fun scheduleImmediately(context: Context) {
        LOCK.withLock {
            // On retry the backoff grows exponentially from 10 000 ms, for example 10 s, then 20
            // s, then 40 s.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    UPLOAD_JOB_IMMEDIATE_NAME,
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequest.Builder(UploadJob::class.java)
                        .setConstraints(Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                        )
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                        .build()
                )
        }
    }

    override suspend fun schedulePeriodic(context: Context) {
        LOCK.withLock {
            // With KEEP, an already enqueued periodic upload keeps its original interval and
            // constraints even if these values change.
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    UPLOAD_JOB_PERIODIC_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequest.Builder(
                        UploadJob::class.java,
                        INTERVAL,
                        TimeUnit.HOURS
                    )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                )
        }
    }
}

/*
 * Enqueues FollowUpActionSyncJob with WorkManager, either as a one-time run or as a 12-hour
 * periodic schedule, and each needs a connected network. Every enqueue is unique by name with
 * KEEP, so a repeated call while matching work is pending or running adds nothing. A mutex shared
 * by the class serializes the two scheduling methods within the process.
 */
package org.alvilio.android.jobs.followup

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
import org.alvilio.kotlinnative.jobs.followup.FollowUpActionSyncJobScheduler

class FollowUpActionSyncJobSchedulerImpl: AbstractJobScheduler(), FollowUpActionSyncJobScheduler {

    companion object {
        /**
         * Lives in the companion object, so all instances of this scheduler share the lock, though
         * other schedulers do not.
         */
        private val LOCK = Mutex()
        /**
         * Immediate and periodic work have separate names, so each KEEP check sees only its own
         * work, and both can be queued at once.
         */
        private const val FOLLOW_UP_ACTION_SYNC_JOB_IMMEDIATE_NAME = "FOLLOW_UP_ACTION_SYNC_JOB_IMMEDIATE_NAME"
        private const val FOLLOW_UP_ACTION_SYNC_JOB_PERIODIC_NAME = "FOLLOW_UP_ACTION_SYNC_JOB_PERIODIC_NAME"

        // Periodic interval in hours
        private const val INTERVAL: Long = 12
    }

    override suspend fun scheduleImmediately(context: Context) {
        LOCK.withLock {
            // KEEP leaves a pending or running one-time sync in place. On retry the exponential
            // backoff starts at 10 s and doubles, giving 10, 20, 40 s.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    FOLLOW_UP_ACTION_SYNC_JOB_IMMEDIATE_NAME,
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequest.Builder(FollowUpActionSyncJob::class.java)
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
            // KEEP also means an existing periodic schedule is never replaced, so a changed
            // INTERVAL or constraint takes effect only after that work is cancelled.
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    FOLLOW_UP_ACTION_SYNC_JOB_PERIODIC_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequest.Builder(
                        FollowUpActionSyncJob::class.java,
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

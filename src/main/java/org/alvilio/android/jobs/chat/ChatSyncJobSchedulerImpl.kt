/*
 * Enqueues chat synchronisation through WorkManager, either once or every
 * CHAT_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS hours. Both paths require a connected network, wrap
 * ChatSyncJob in a request and enqueue it under a fixed unique name while holding a class-wide
 * mutex.
 */
package org.alvilio.android.jobs.chat

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.android.jobs.AbstractJobScheduler
import org.alvilio.kotlinnative.jobs.chat.ChatSyncJobScheduler

class ChatSyncJobSchedulerImpl : AbstractJobScheduler(), ChatSyncJobScheduler {

    override suspend fun scheduleImmediately(context: Context) {
        LOCK.withLock {
            val workManager = WorkManager.getInstance(context)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // When the job returns a retry result, WorkManager waits 10 s, then about 20 s, then
            // 40 s, doubling on each attempt.
            val immediateSyncRequest = OneTimeWorkRequestBuilder<ChatSyncJob>()
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000, TimeUnit.MILLISECONDS)
                .build()

            // KEEP drops this request while one under the same name is still enqueued or running,
            // so repeated triggers collapse into one run.
            workManager.enqueueUniqueWork(
                "CHAT_SYNC_JOB_IMMEDIATE_NAME",
                ExistingWorkPolicy.KEEP,
                immediateSyncRequest)
        }
    }

    override suspend fun schedulePeriodic(context: Context) {
        LOCK.withLock {
            val workManager = WorkManager.getInstance(context)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val periodicSynchronizationRequest = PeriodicWorkRequestBuilder<ChatSyncJob>(ChatSyncJobScheduler.CHAT_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()

            // KEEP leaves an existing periodic schedule untouched, so repeat calls do not reset
            // its timing.
            workManager.enqueueUniquePeriodicWork(
                "CHAT_SYNC_JOB_PERIODIC_NAME",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicSynchronizationRequest)
        }
    }

    companion object {
        /**
         * All instances of this class share this mutex, but other schedulers do not.
         */
        private val LOCK = Mutex()
    }

}

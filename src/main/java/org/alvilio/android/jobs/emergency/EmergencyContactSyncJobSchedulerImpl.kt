/*
 * Schedules emergency contact synchronisation with WorkManager as either an immediate one-off run
 * or a repeating run every EMERGENCY_CONTACT_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS hours. Each
 * method gets the WorkManager for the given context, requires a connected network and enqueues
 * EmergencyContactSyncJob under its own unique name while holding a mutex kept in the companion
 * object.
 */
package org.alvilio.android.jobs.emergency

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
import org.alvilio.kotlinnative.jobs.emergency.EmergencyContactSyncJobScheduler

class EmergencyContactSyncJobSchedulerImpl : AbstractJobScheduler(), EmergencyContactSyncJobScheduler {

    override suspend fun scheduleImmediately(context: Context) {
        LOCK.withLock {
            val workManager = WorkManager.getInstance(context)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Runs that request a retry back off exponentially from 10 seconds, for example 10 s,
            // then 20 s, then 40 s.
            val immediateSyncRequest = OneTimeWorkRequestBuilder<EmergencyContactSyncJob>()
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000, TimeUnit.MILLISECONDS)
                .build()

            // Under KEEP, a call that arrives while this one-time work is pending or running adds
            // nothing.
            workManager.enqueueUniqueWork(
                "EMERGENCY_CONTACT_SYNC_JOB_IMMEDIATE_NAME",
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

            val periodicSynchronizationRequest = PeriodicWorkRequestBuilder<EmergencyContactSyncJob>(EmergencyContactSyncJobScheduler.EMERGENCY_CONTACT_SYNC_JOB_PERIODIC_INTERVAL_IN_HOURS, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()

            // KEEP keeps the periodic work that was registered first, along with its schedule, and
            // discards the new request.
            workManager.enqueueUniquePeriodicWork(
                "EMERGENCY_CONTACT_SYNC_JOB_PERIODIC_NAME",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicSynchronizationRequest)
        }
    }

    companion object {
        /**
         * This mutex is separate from the chat scheduler's mutex, so the two classes can enqueue
         * at the same time.
         */
        private val LOCK = Mutex()
    }

}

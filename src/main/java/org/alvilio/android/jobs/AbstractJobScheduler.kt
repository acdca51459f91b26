/*
 * Enqueues AbstractJob subclasses with WorkManager, once or every given number of hours, with each
 * run needing a connected network. Work is unique per caller-given name, so repeated scheduling
 * under one name does not stack up.
 */
package org.alvilio.android.jobs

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

/**
 * This is a wrapper over the WorkManager API.
 */
abstract class AbstractJobScheduler {
    /**
     * Reified so the worker class can reach the request builder.
     */
    protected inline fun <reified WorkerType : AbstractJob> doScheduleImmediately(context: Context, name: String) {
        val workManagerInstance = WorkManager.getInstance(context)
        val workConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val syncJobRequest = OneTimeWorkRequest.Builder(WorkerType::class.java)
            .setConstraints(workConstraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000L, TimeUnit.MILLISECONDS)
            .build()

        // KEEP drops this request if work under the same name is still pending or running.
        workManagerInstance.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, syncJobRequest)
    }

    protected inline fun <reified WorkerType : AbstractJob> doSchedulePeriodic(
        context: Context,
        name: String,
        timeIntervalInHours: Long
    ) {
        val workManagerInstance = WorkManager.getInstance(context)
        val workConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val syncJobRequest = PeriodicWorkRequest.Builder(WorkerType::class.java, timeIntervalInHours, TimeUnit.HOURS)
            .setConstraints(workConstraints)
            .build()

        // KEEP leaves an existing schedule untouched, so a changed interval for a name already
        // enqueued is ignored.
        workManagerInstance.enqueueUniquePeriodicWork(
            name,
            ExistingPeriodicWorkPolicy.KEEP,
            syncJobRequest
        )
    }
}

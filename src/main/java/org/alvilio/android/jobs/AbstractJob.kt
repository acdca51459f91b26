/*
 * Lets WorkManager coroutine workers resolve dependencies through the service locator, and gives
 * subclasses a logger and one mapping from a sync outcome to the Result their doWork returns.
 */
package org.alvilio.android.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.services.NetworkSyncDataResult

/**
 * This is a wrapper over the [androidx.work.CoroutineWorker] class which introduces a convenient way to resolve
 * dependencies inside the individual worker instances.
 */
abstract class AbstractJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams),
    ServiceLocatorAware {
    /**
     * Delegated to the service locator, which receives this job when obtaining the logger.
     */
    protected val logger: Logger by this.serviceLocator.getLogger(this)

    protected fun mapNetworkSyncDataResultToWorkManagerResult(networkSyncDataResult: NetworkSyncDataResult): Result {
        // Success with or without changes ends the work; a network error asks for a retry; an
        // unexpected error fails with no retry.
        return when (networkSyncDataResult.result) {
            NetworkSyncDataResult.Result.SUCCESS -> Result.success()
            NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES -> Result.success()
            NetworkSyncDataResult.Result.NETWORK_ERROR -> Result.retry()
            NetworkSyncDataResult.Result.UNEXPECTED_ERROR -> Result.failure()
        }
    }
}

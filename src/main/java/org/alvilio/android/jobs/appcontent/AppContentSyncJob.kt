/*
 * Worker that fetches app content through a service resolved from the service locator and reports
 * the outcome to WorkManager.
 */
package org.alvilio.android.jobs.appcontent

import android.content.Context
import androidx.work.WorkerParameters
import org.alvilio.android.jobs.AbstractJob
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.services.appcontent.AppContentService

/**
 * This is a [WorkManager] job which is used to sync the app content.
 */
class AppContentSyncJob(context: Context, workerParams: WorkerParameters) : AbstractJob(context, workerParams) {
    private val appContentService: AppContentService by serviceLocator.get(AppContentService::class)

    override suspend fun doWork(): Result {
        // fetch suspends inside doWork, and its result decides whether WorkManager finishes,
        // retries or fails this run.
        val operationResult = appContentService.fetch()
        return mapNetworkSyncDataResultToWorkManagerResult(operationResult)
    }
}

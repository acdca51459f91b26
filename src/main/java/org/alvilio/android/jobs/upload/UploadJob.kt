/*
 * Worker that runs the upload service and maps its outcome to a WorkManager Result.
 * UploadJobSchedulerImpl schedules it.
 */
package org.alvilio.android.jobs.upload

import android.content.Context
import androidx.work.WorkerParameters
import org.alvilio.android.jobs.AbstractJob
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get
import org.alvilio.kotlinnative.services.upload.UploadService

class UploadJob(context: Context, workerParams: WorkerParameters) : AbstractJob(context, workerParams) {

    /**
     * Comes from the service locator because WorkManager builds the worker from only a context and
     * parameters.
     */
    private val uploadService: UploadService by getServiceLocator().get()

    override suspend fun doWork(): Result {
        val result = uploadService.upload()
        return mapNetworkSyncDataResultToWorkManagerResult(result)
    }
}

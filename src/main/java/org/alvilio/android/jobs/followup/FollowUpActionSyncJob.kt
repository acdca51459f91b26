/*
 * Worker that calls fetchAndSendEvent on the follow-up action service and turns the outcome into a
 * WorkManager Result. FollowUpActionSyncJobSchedulerImpl enqueues it.
 */
package org.alvilio.android.jobs.followup

import android.content.Context
import androidx.work.WorkerParameters
import org.alvilio.android.jobs.AbstractJob
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.services.followup.FollowUpActionService

class FollowUpActionSyncJob(context: Context, workerParams: WorkerParameters) : AbstractJob(context, workerParams) {

    /**
     * Obtained from the service locator delegate, because the worker receives only a context and
     * WorkerParameters from WorkManager.
     */
    private val followUpActionService: FollowUpActionService by getServiceLocator().get()

    override suspend fun doWork(): Result {
        // Origin is SystemInitiated because this runs from background scheduling, not from a user
        // action.
        val result = followUpActionService.fetchAndSendEvent(Event.Origin.SystemInitiated)
        return mapNetworkSyncDataResultToWorkManagerResult(result)
    }
}

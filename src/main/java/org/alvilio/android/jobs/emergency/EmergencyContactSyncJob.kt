/*
 * Runs a WorkManager background job that has the emergency contact service fetch data and send an
 * event tagged as system-initiated, then maps the outcome to the job's result.
 */
package org.alvilio.android.jobs.emergency

import android.content.Context
import androidx.work.WorkerParameters
import org.alvilio.android.jobs.AbstractJob
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.services.emergency.EmergencyContactService

class EmergencyContactSyncJob(context: Context, workerParams: WorkerParameters) : AbstractJob(context, workerParams) {

    /**
     * Provided through a property delegate from the service locator rather than built here, so the
     * service must be registered there.
     */
    private val emergencyContactService: EmergencyContactService by getServiceLocator().get(EmergencyContactService::class)

    override suspend fun doWork(): Result {
        return emergencyContactService.fetchAndSendEvent(Event.Origin.SystemInitiated).let { mapNetworkSyncDataResultToWorkManagerResult(it) }
    }

}

/*
 * Runs a WorkManager background job that has the chat message service fetch data and send an event
 * tagged as system-initiated, then turns that outcome into the job's result.
 */
package org.alvilio.android.jobs.chat

import android.content.Context
import androidx.work.WorkerParameters
import org.alvilio.android.jobs.AbstractJob
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.services.chat.ChatMessageService

class ChatSyncJob(context: Context, workerParams: WorkerParameters) : AbstractJob(context, workerParams) {

    private val chatMessageService: ChatMessageService by this.getServiceLocator().get(ChatMessageService::class)

    override suspend fun doWork(): Result {
        // The service's sync result is not returned directly; the mapping helper inherited from
        // AbstractJob decides what result WorkManager receives.
        return chatMessageService.fetchAndSendEvent(Event.Origin.SystemInitiated).let { mapNetworkSyncDataResultToWorkManagerResult(it) }
    }

}

/*
 * Hands push messages to the app's messaging service the way FCM does, through handleIntent on a
 * freshly created service. The message's type extra selects the sync: "followUpAction" enqueues
 * the immediate follow-up sync job, and any other type enqueues the immediate chat sync. Each test
 * waits for that WorkManager job to finish, then checks the stored data and that the other job was
 * never enqueued. A NEW_TOKEN intent has to pass the token on to the backend for the signed-in
 * participant.
 */
package org.alvilio.android.push

import android.content.Intent
import androidx.work.WorkInfo
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.alvilio.android.AppTest
import org.alvilio.android.jobs.notification
import org.alvilio.android.jobs.work
import org.alvilio.android.notification.NotificationIds
import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.database.FollowUpActionDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.util.UUID

/** Push messages reach the app's FirebaseMessagingService as FCM hands them over (its handleIntent). */
class PushTest : AppTest() {

    /**
     * Each test starts online, so the sync jobs can reach the stub backend.
     */
    @Before
    fun online() = goOnline()

    /**
     * A new service instance is built for each delivery.
     */
    private fun deliver(intent: Intent) = Robolectric.buildService(AlvilioMessagingService_::class.java).create().get().handleIntent(intent)

    /**
     * Each message gets a random message id, so every delivery counts as a distinct message; type
     * is the extra that picks the job.
     */
    private fun deliverMessage(type: String) = deliver(Intent("com.google.android.c2dm.intent.RECEIVE")
        .putExtra("google.message_id", UUID.randomUUID().toString()).putExtra("from", "100000000000").putExtra("type", type))

    @Test
    fun followUpActionMessageRunsTheFollowUpSyncWhichStoresTheActionAndNotifies() {
        val email = signIn()
        backend.addFollowUpAction(email, "Suchtberatung Nord", JsonObject(mapOf("city" to JsonPrimitive("Kiel"))))

        deliverMessage("followUpAction")

        // The job only needs to finish; it is then checked to have succeeded rather than failed or
        // been cancelled.
        waitUntil { work("FOLLOW_UP_ACTION_SYNC_JOB_IMMEDIATE_NAME")?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, work("FOLLOW_UP_ACTION_SYNC_JOB_IMMEDIATE_NAME")!!.state)
        assertEquals(listOf("Suchtberatung Nord"), serviceLocator.getValue(FollowUpActionDao::class).getFollowUpActions().map { it.name })
        waitUntil { notification(NotificationIds.NOTIFICATION_ID_NEW_FOLLOW_UP_ACTION) != null }
        // A follow-up message must not also start the chat sync.
        assertNull(work("CHAT_SYNC_JOB_IMMEDIATE_NAME"))
    }

    @Test
    fun anyOtherMessageRunsTheChatSync() {
        val email = signIn()
        backend.addCoachMessage(email, "Ich habe dir geantwortet.")

        deliverMessage("chatMessage")

        waitUntil { work("CHAT_SYNC_JOB_IMMEDIATE_NAME")?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, work("CHAT_SYNC_JOB_IMMEDIATE_NAME")!!.state)
        // The coach's message reaches the local database as the latest message.
        assertEquals("Ich habe dir geantwortet.", serviceLocator.getValue(ConversationMessageDao::class).getLatestMessage()!!.text)
        // A chat message must not start the follow-up sync.
        assertNull(work("FOLLOW_UP_ACTION_SYNC_JOB_IMMEDIATE_NAME"))
    }

    @Test
    fun newTokenIsSentToTheBackendForTheSession() {
        val email = signIn()

        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"))

        // Passes once the backend stores this token for the participant.
        waitUntil { backend.pushToken(email) == "fcm-token-1" }
    }
}

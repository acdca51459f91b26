/*
 * Runs the app's background jobs on WorkManager against the backend stub, with the phone online
 * before each test. A job is triggered by an app restart, a paused screen, a boot broadcast or a
 * scheduler's scheduleImmediately. The test then waits until the latest run of the unique work is
 * finished, checks that it SUCCEEDED and reads the result from the database, the backend stub or
 * the shown notifications. Periodic work is checked through WorkManager's own database, and the
 * old jobs of the Evernote job library through its JobManager.
 */
package org.alvilio.android.jobs

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.alvilio.android.AppTest
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.notification.NotificationIds
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.database.EmergencyContactDao
import org.alvilio.kotlinnative.jobs.appcontent.AppContentSyncJobScheduler
import org.alvilio.kotlinnative.jobs.emergency.EmergencyContactSyncJobScheduler
import org.alvilio.stubs.backend.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class JobsTest : AppTest() {

    @Before
    fun online() = goOnline()

    /**
     * False while no work exists yet, so waits keep going until a run exists and reaches any
     * finished state (succeeded, failed or cancelled); callers then assert SUCCEEDED separately.
     */
    private fun finished(name: String) = work(name)?.state?.isFinished == true

    @Test
    fun startSchedulesTheFiveJobsPeriodically() {
        // Expected repeat interval in hours per unique work name.
        val intervals = mapOf("UPLOAD_JOB_PERIODIC_NAME" to 18L, "CHAT_SYNC_JOB_PERIODIC_NAME" to 12L,
            "EMERGENCY_CONTACT_SYNC_JOB_PERIODIC_NAME" to 12L, "FOLLOW_UP_ACTION_SYNC_JOB_PERIODIC_NAME" to 12L,
            "APP_CONTENT_SYNC_JOB_PERIODIC_NAME" to 24L)
        restartApp() // a start on this test's own WorkManager
        // Enqueued means every periodic work is registered and waiting for its next period.
        waitUntil { intervals.keys.all { work(it)?.state == WorkInfo.State.ENQUEUED } }
        // WorkInfo does not tell the period: read it from WorkManager's database (not on the main thread)
        val workSpecs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        val actual = Executors.newSingleThreadExecutor().submit<Map<String, Long>> {
            // Each work spec is looked up by its id and its interval is converted from
            // milliseconds to whole hours; for example, 64,800,000 ms gives 18.
            intervals.keys.associateWith { TimeUnit.MILLISECONDS.toHours(workSpecs.getWorkSpec(work(it)!!.id.toString())!!.intervalDuration) }
        }.get()
        assertEquals(intervals, actual)
    }

    @Test
    fun startCancelsTheOldEvernoteJobs() {
        val oldTags = listOf("org.alvilio.UploadJobPeriodic", "org.alvilio.ChatSyncJobBasic")
        // Schedules one old-style job per tag, with a 60 to 120 s window, so there is something
        // for the restart to cancel.
        oldTags.forEach { JobRequest.Builder(it).setExecutionWindow(60_000, 120_000).build().schedule() }
        assertEquals(2, oldTags.sumOf { JobManager.instance().getAllJobRequestsForTag(it).size })

        restartApp()

        assertEquals(0, oldTags.sumOf { JobManager.instance().getAllJobRequestsForTag(it).size })
    }

    @Test
    fun leavingAScreenRunsTheUploadJobWhichUploadsItsStatistics() {
        val email = signIn()
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup()
        // Pausing the dashboard records its leave event and starts the immediate upload.
        dashboard.pause()

        waitUntil {
            // The upload counts as done once the stub has received the dashboard's ViewLeave event
            // for this user.
            backend.received(email, "/statistic-events").any { it.str("component") == "DashboardComponent" && it.str("name") == "ViewLeave" }
        }
        waitUntil { finished("UPLOAD_JOB_IMMEDIATE_NAME") }
        assertEquals(WorkInfo.State.SUCCEEDED, work("UPLOAD_JOB_IMMEDIATE_NAME")!!.state)
    }

    @Test
    fun bootRunsTheChatSyncWhichStoresNewCoachMessagesAndNotifies() {
        val email = signIn()
        backend.addCoachMessage(email, "Wie geht es dir heute?")

        // The boot broadcast alone must start the chat sync.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        waitUntil { finished("CHAT_SYNC_JOB_IMMEDIATE_NAME") }
        assertEquals(WorkInfo.State.SUCCEEDED, work("CHAT_SYNC_JOB_IMMEDIATE_NAME")!!.state)
        assertEquals("Wie geht es dir heute?", serviceLocator.getValue(ConversationMessageDao::class).getLatestMessage()!!.text)
        // The new coach message also raises the new-messages notification.
        waitUntil { notification(NotificationIds.NOTIFICATION_ID_NEW_CONVERSATION_MESSAGES) != null }
    }

    @Test
    fun emergencyContactSyncJobStoresTheContactsAddedOnTheBackend() {
        val email = signIn()
        val contacts = serviceLocator.getValue(EmergencyContactDao::class)
        // Before the sync only the seeded contact exists.
        assertEquals(listOf("Telefonseelsorge"), contacts.getAll().map { it.name })
        val now = System.currentTimeMillis()
        // A contact that exists only on the backend until the sync runs.
        backend.seed(email, "/emergency-contacts", JsonObject(mapOf("uuid" to JsonPrimitive("e1"), "name" to JsonPrimitive("Schwester Maria"),
            "phoneNumber" to JsonPrimitive("0171 2345678"), "owner" to JsonPrimitive("PARTICIPANT"),
            "createdAt" to JsonPrimitive(now), "updatedAt" to JsonPrimitive(now))))

        runBlocking { serviceLocator.getValue(EmergencyContactSyncJobScheduler::class).scheduleImmediately(app) }

        waitUntil { finished("EMERGENCY_CONTACT_SYNC_JOB_IMMEDIATE_NAME") }
        assertEquals(WorkInfo.State.SUCCEEDED, work("EMERGENCY_CONTACT_SYNC_JOB_IMMEDIATE_NAME")!!.state)
        assertEquals(setOf("Telefonseelsorge", "Schwester Maria"), contacts.getAll().map { it.name }.toSet())
    }

    @Test
    fun appContentSyncJobStoresTheContentChangedOnTheBackend() {
        signIn()
        val category = (BackendStub.loadSeedData()["contentCategories"] as JsonArray)[0].jsonObject
        val uuid = category.str("uuid")!!
        // Map plus a pair replaces the existing name, so the category keeps its uuid and other
        // fields and changes only its name.
        backend.putContentCategory(JsonObject(category + ("name" to JsonPrimitive("Stress und Ruhe"))))

        runBlocking { serviceLocator.getValue(AppContentSyncJobScheduler::class).scheduleImmediately(app) }

        waitUntil { finished("APP_CONTENT_SYNC_JOB_IMMEDIATE_NAME") }
        assertEquals(WorkInfo.State.SUCCEEDED, work("APP_CONTENT_SYNC_JOB_IMMEDIATE_NAME")!!.state)
        assertEquals("Stress und Ruhe", serviceLocator.getValue(ContentCategoryDao::class).getByUuid(uuid).name)
    }

    /**
     * null when the key is missing or its value is not a JSON primitive.
     */
    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.content
}

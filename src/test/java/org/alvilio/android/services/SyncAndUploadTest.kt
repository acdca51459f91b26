/*
 * Runs the app's synchronization runner, upload service and fetch services against the backend
 * replacement, then checks the local DAOs, the backend's request log and the events posted on the
 * default EventBus. The runner reports through callbacks and the fetch services through
 * FetchDataEvents, both asynchronously, so tests poll with waitUntil instead of asserting right
 * after a call. Tests that need a failing server wrap their calls in unreachable, which points
 * "alvilio.apiBasePath" at a refused loopback port only while its block runs.
 */
package org.alvilio.android.services

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.alvilio.android.AppTest
import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDao
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.database.EmergencyContactDao
import org.alvilio.kotlinnative.database.FollowUpActionDao
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.services.NetworkSyncDataResult.Result
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.alvilio.kotlinnative.services.emergency.EmergencyContactService
import org.alvilio.kotlinnative.services.followup.FollowUpActionService
import org.alvilio.kotlinnative.services.upload.UploadService
import org.alvilio.kotlinnative.sync.SynchronizationRunner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** First synchronization, upload and the fetch services against the backend replacement. */
class SyncAndUploadTest : AppTest() {

    /**
     * Returns the block's own result. finally restores the saved address even when the block
     * throws or an assertion inside it fails.
     */
    private fun <T> unreachable(block: () -> T): T {
        val apiBasePath = System.getProperty("alvilio.apiBasePath")
        System.setProperty("alvilio.apiBasePath", "http://127.0.0.1:1/api")
        try {
            return block()
        } finally {
            System.setProperty("alvilio.apiBasePath", apiBasePath)
        }
    }

    @Test
    fun theFirstSynchronizationFillsTheDatabase() {
        val email = addAccount()
        // Seeded before signIn so the first synchronization finds a coach message and a follow-up
        // action to store.
        backend.addCoachMessage(email, "Willkommen!")
        backend.addFollowUpAction(email, "Beratungsstelle")
        signIn(email)
        val category = serviceLocator.getValue(ContentCategoryDao::class).getDefault()
        assertTrue(serviceLocator.getValue(CompetenceDao::class).getByContentCategory(category.uuid).isNotEmpty())
        assertEquals("Willkommen!", serviceLocator.getValue(ConversationMessageDao::class).getLatestMessage()!!.text)
        assertEquals(listOf("Beratungsstelle"), serviceLocator.getValue(FollowUpActionDao::class).getFollowUpActions().map { it.name })
        // The test adds no emergency contact, yet the list must be non-empty after
        // synchronization.
        assertTrue(serviceLocator.getValue(EmergencyContactDao::class).getAll().isNotEmpty())
        assertEquals(true, appPreferenceDao.getBoolean("synchronization_finished"))
    }

    @Test
    fun aSynchronizationResumedAfterTheFavoriteTasksStepStillFetchesTheAbstinenceCounterEntries() {
        val email = addAccount()
        seedAbstinenceCounterEntry(email, 1, "2024-03-01", "ABSTINENT", 5, at = 1_000)
        logInOnScreen(email)
        // an earlier synchronization was broken off after its favourite-tasks step
        appPreferenceDao.putBoolean("synchronization_favorite_tasks_finished", true)
        var finished = false
        // The first callback signals success and the second failure, as the failure test below
        // uses them.
        serviceLocator.getValue(SynchronizationRunner::class).runSynchronization({ finished = true }, {})
        waitUntil { finished }
        // The stored count must be the seeded 5, which proves that the entry came from the
        // backend.
        assertEquals(5, serviceLocator.getValue(AbstinenceCounterEntryDao::class).getAbstinenceCounterEntryByParticipantForDate("2024-03-01")!!.abstinenceCount)
    }

    @Test
    fun theFirstSynchronizationReportsFailureWhenTheServerCannotBeReached() {
        logInOnScreen(addAccount())
        var failed = false
        unreachable {
            serviceLocator.getValue(SynchronizationRunner::class).runSynchronization({}, { failed = true })
            // The wait stays inside unreachable. If it ran outside, the address would be restored
            // before the runner's request and the synchronization could succeed.
            waitUntil { failed }
        }
    }

    @Test
    fun uploadSendsWhatIsNewOnceAndOnlyForASignedInUser() = runBlocking {
        val uploadService = serviceLocator.getValue(UploadService::class)
        // Counts every request-log entry ending in "/statistic-events", whichever account sent it.
        val statisticUploads = { backend.requestLog().count { it.endsWith("/statistic-events") } }
        val before = statisticUploads()
        uploadService.upload()
        // Before anyone signs in, upload must send no statistics at all.
        assertEquals(before, statisticUploads())
        val email = signIn()
        uploadService.upload()
        val uploaded = backend.received(email, "/statistic-events").size
        assertTrue(uploaded > 0)
        uploadService.upload()
        // A second upload with nothing new must not send the same statistic events again.
        assertEquals(uploaded, backend.received(email, "/statistic-events").size)
    }

    /**
     * Collects every FetchDataEvent posted on the bus. It is registered only for the one test that
     * needs it and unregistered in finally, so it sees no other test's events.
     */
    class Events {
        val results = mutableListOf<FetchDataEvent>()
        @Subscribe fun onEvent(event: FetchDataEvent) { results.add(event) }
    }

    @Test
    fun fetchServicesPostTheirResultAndFailWhenTheServerCannotBeReached() {
        signIn()
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            val services = listOf(ChatMessageService::class, EmergencyContactService::class, FollowUpActionService::class).map { serviceLocator.getValue(it) }
            // as the jobs do: off the main thread, which delivers the events
            GlobalScope.launch { services.forEach { it.fetchAndSendEvent(Event.Origin.UserInitiated) } }
            // Three services give three events, one each.
            waitUntil { events.results.size == 3 }
            assertTrue(events.results.all { it.fetchDataResult.wasSuccessful() })
            unreachable {
                GlobalScope.launch { services.forEach { it.fetchAndSendEvent(Event.Origin.SystemInitiated) } }
                // The second round adds three more, for six in all. The wait stays inside
                // unreachable so these fetches really meet the refused port.
                waitUntil { events.results.size == 6 }
            }
            // drop(3) skips the first, successful round and checks only the events posted while
            // the server was unreachable.
            assertTrue(events.results.drop(3).all { it.fetchDataResult.result == Result.NETWORK_ERROR })
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun theFollowUpFetchReportsANewActionOnlyOnce() = runBlocking {
        val email = signIn()
        val service = serviceLocator.getValue(FollowUpActionService::class)
        backend.addFollowUpAction(email, "Suchtberatung")
        // The first fetch after the backend gains an action reports it as new.
        assertTrue(service.fetch().newFollowUpActionFetched)
        // The second fetch sees the same action already stored, so it reports nothing new.
        assertFalse(service.fetch().newFollowUpActionFetched)
    }
}

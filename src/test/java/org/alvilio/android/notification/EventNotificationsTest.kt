/*
 * Checks which notifications the app raises for background events and which ones it holds back.
 * One test drives the synchronization service twice from the intent the synchronization screen
 * started: first with a rejected token, which gives the failure notification, then with the token
 * restored, which gives the finished one. Another gives the account an access period that ends
 * within its warning window and expects the backend's text in the access-ending notification. The
 * last runs the chat and follow-up syncs with nothing new for the participant and expects the data
 * stored but no notification.
 */
package org.alvilio.android.notification

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.alvilio.android.AppTest
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.synchronization.SynchronizationActivity_
import org.alvilio.android.components.synchronization.SynchronizationService
import org.alvilio.android.jobs.notification
import org.alvilio.android.jobs.runInBackground
import org.alvilio.kotlinnative.database.FollowUpActionDao
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.alvilio.kotlinnative.services.followup.FollowUpActionService
import org.alvilio.stubs.backend.AccessPeriod
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class EventNotificationsTest : AppTest() {

    /**
     * Each test starts online, so the syncs and the access check can reach the stub backend.
     */
    @Before
    fun online() = goOnline()

    /**
     * Body text of the notification with the given id, or null if no such notification is showing.
     */
    private fun text(id: Int) = notification(id)?.extras?.getString("android.text")

    @Test
    fun synchronizationEndingWhileTheParticipantIsAwayIsNotified() {
        logInOnScreen(addAccount())
        // Logging in on screen goes on to the synchronization screen, so the test waits until an
        // activity has been started.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SynchronizationActivity_::class.java.name, intent.component!!.className)
        // the synchronization screen starts the service, then the participant leaves it
        Robolectric.buildActivity(SynchronizationActivity_::class.java, intent).setup().pause().stop()
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(SynchronizationService::class.java.name, serviceIntent.component!!.className)

        // The real token is kept so it can be put back for the second, successful run.
        val token = appPreferenceDao.getString("access_token")
        appPreferenceDao.putString("access_token", "revoked") // the backend does not take it: the synchronization fails
        // Each run builds a fresh service from the same intent; the start ids 1 and 2 tell the two
        // commands apart.
        Robolectric.buildService(SynchronizationService::class.java, serviceIntent).create().startCommand(0, 1)
        waitUntil { notification(NotificationIds.NOTIFICATION_ID_SYNCHRONIZATION_FAILED) != null }
        // A failed run must not also report itself as finished.
        assertNull(notification(NotificationIds.NOTIFICATION_ID_SYNCHRONIZATION_FINISHED))

        appPreferenceDao.putString("access_token", token)
        Robolectric.buildService(SynchronizationService::class.java, serviceIntent).create().startCommand(0, 2)
        waitUntil { notification(NotificationIds.NOTIFICATION_ID_SYNCHRONIZATION_FINISHED) != null }
        // The finished text only appears after the failure notification of the first run.
        assertEquals("Du kannst die App jetzt starten!", text(NotificationIds.NOTIFICATION_ID_SYNCHRONIZATION_FINISHED))
    }

    @Test
    fun accessEndingSoonIsNotifiedWithTheBackendsMessage() {
        val email = "ending.${System.nanoTime()}@example.org"
        val now = System.currentTimeMillis()
        // The access ends in DAY/12, two hours from now, and the warning starts 24 hours before
        // the end, so the warning is already due when the check runs.
        backend.addAccount(email, PASSWORD,
            listOf(AccessPeriod(now - DAY, now + DAY / 12, endingWarningHoursBeforeEnded = 24, endingWarningMessage = "Dein Zugang endet am %s.")),
            buildJsonObject { put("username", JsonPrimitive("Anna")); put("avatar", JsonPrimitive("AVATAR_MONICA")) }, singleDevice = false)
        signIn(email)

        Robolectric.buildActivity(DashboardActivity_::class.java).setup() // each screen checks the access online when due

        waitUntil { notification(NotificationIds.NOTIFICATION_ID_ACCESS_ENDING) != null }
        // The %s in the backend's message is filled in with a date that starts with a digit, so
        // the raw placeholder must not remain.
        assertTrue(text(NotificationIds.NOTIFICATION_ID_ACCESS_ENDING)!!.matches(Regex("Dein Zugang endet am \\d.*\\.")))
    }

    @Test
    fun syncsWithoutNewsNotifyNothing() {
        val email = signIn()
        // The follow-up action is inactive; the stub's JSON adds "active": false to it.
        backend.addFollowUpAction(email, "Tagesklinik", JsonObject(mapOf("active" to JsonPrimitive(false))))

        // Both fetches run as system-initiated events, the same path a background sync would take.
        runInBackground {
            serviceLocator.getValue(ChatMessageService::class).fetchAndSendEvent(Event.Origin.SystemInitiated)
            serviceLocator.getValue(FollowUpActionService::class).fetchAndSendEvent(Event.Origin.SystemInitiated)
        }

        // The action is still stored, so the missing notification is not caused by a failed fetch.
        assertEquals(listOf("Tagesklinik"), serviceLocator.getValue(FollowUpActionDao::class).getFollowUpActions().map { it.name })
        assertNull(notification(NotificationIds.NOTIFICATION_ID_NEW_FOLLOW_UP_ACTION))
        assertNull(notification(NotificationIds.NOTIFICATION_ID_NEW_CONVERSATION_MESSAGES))
    }
}

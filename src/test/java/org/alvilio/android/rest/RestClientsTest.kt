/*
 * Exercises the app's REST clients, each looked up in the service locator that AppTest provides,
 * against the backend replacement held in `backend`. Most tests first call logIn, which opens a
 * session with the shared PASSWORD and stores the access token under "access_token" in
 * appPreferenceDao, so the calls that follow act as that account. Tests that skip this step expect
 * UnauthorizedException. Results are read back through the same client or checked directly on the
 * backend, for example with checkPassword or passwordResetToken. The connection-error case points
 * the "alvilio.apiBasePath" system property at a refused port and restores it in finally.
 */
package org.alvilio.android.rest

import com.soywiz.klock.DateTime
import io.ktor.utils.io.core.ByteReadPacket
import kotlinx.coroutines.runBlocking
import org.alvilio.android.AppTest
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.model.rest.AppPreferenceRestModel
import org.alvilio.kotlinnative.model.rest.ConversationMessageRestModel
import org.alvilio.kotlinnative.model.rest.DateTimeRestModel
import org.alvilio.kotlinnative.model.rest.EmergencyContactRestModel
import org.alvilio.kotlinnative.model.rest.TaskHistoryEntryRestModel
import org.alvilio.kotlinnative.model.rest.TherapyPlanHistoryEntryRestModel
import org.alvilio.kotlinnative.rest.AppPreferencesApi
import org.alvilio.kotlinnative.rest.AppointmentsApi
import org.alvilio.kotlinnative.rest.ContentCategoriesApi
import org.alvilio.kotlinnative.rest.ConversationsApi
import org.alvilio.kotlinnative.rest.EmergencyContactApi
import org.alvilio.kotlinnative.rest.FollowUpActionApi
import org.alvilio.kotlinnative.rest.ParticipantsApi
import org.alvilio.kotlinnative.rest.SessionsApi
import org.alvilio.kotlinnative.rest.TaskHistoryEntryApi
import org.alvilio.kotlinnative.rest.TherapyPlanHistoryEntryApi
import org.alvilio.kotlinnative.rest.UsersApi
import org.alvilio.kotlinnative.rest.exceptions.ConnectionException
import org.alvilio.kotlinnative.rest.exceptions.response.UnauthorizedException
import org.alvilio.kotlinnative.model.database.FollowUpActionStep
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** The app's REST clients, as its service locator builds them, against the backend replacement. */
class RestClientsTest : AppTest() {

    /**
     * A getter rather than a stored value, so every use asks the service locator again instead of
     * keeping an instance from construction time.
     */
    private val sessionsApi get() = serviceLocator.getValue(SessionsApi::class)

    /** logs in through the REST client and keeps the token where the app keeps it */
    private fun logIn(email: String = addAccount()) = runBlocking {
        // runBlocking is needed because createSession suspends. The default argument creates a
        // fresh account, and the block's last expression hands its email back to the caller.
        appPreferenceDao.putString("access_token", sessionsApi.createSession(email, PASSWORD).accessToken)
        email
    }

    /**
     * The type parameter is reified so the `e !is E` check can run at run time.
     */
    private inline fun <reified E : Throwable> assertThrows(block: () -> Unit) {
        try {
            block()
            // The AssertionError thrown by fail is caught just below and, not being an E,
            // rethrown. A block that throws nothing therefore still fails the test, and an
            // exception of any other type propagates unchanged.
            fail("expected ${E::class.simpleName}")
        } catch (e: Throwable) {
            if (e !is E) throw e
        }
    }

    @Test
    fun loginWithTheRightPasswordGivesASessionAndWithAWrongOneIsUnauthorized() = runBlocking {
        val email = addAccount()
        assertTrue(sessionsApi.createSession(email, PASSWORD).accessToken.isNotEmpty())
        // Same account, wrong password: the client must turn the server's refusal into
        // UnauthorizedException instead of returning a session.
        assertThrows<UnauthorizedException> { runBlocking { sessionsApi.createSession(email, "falsch123") } }
    }

    @Test
    fun aCallWithoutTokenIsUnauthorizedAndARefusedConnectionIsAConnectionError() {
        // No logIn happened, so no token is stored and the participant endpoint refuses the call.
        assertThrows<UnauthorizedException> { runBlocking { serviceLocator.getValue(ParticipantsApi::class).getSelf() } }
        // Port 1 on loopback refuses connections. The old value is saved here and put back in
        // finally, so later tests reach the backend again even if the assertion fails.
        val apiBasePath = System.getProperty("alvilio.apiBasePath")
        System.setProperty("alvilio.apiBasePath", "http://127.0.0.1:1/api")
        try {
            assertThrows<ConnectionException> { runBlocking { sessionsApi.createSession(addAccount(), PASSWORD) } }
        } finally {
            System.setProperty("alvilio.apiBasePath", apiBasePath)
        }
    }

    @Test
    fun participantProfileAndPasswords() = runBlocking {
        val email = logIn()
        val participantsApi = serviceLocator.getValue(ParticipantsApi::class)
        val self = participantsApi.getSelf()
        // The uuid comes from getSelf, so the update targets the logged-in participant.
        participantsApi.updateProfile(self.uuid, "Ben", "AVATAR_BEN")
        assertEquals("Ben", participantsApi.getSelf().username)
        participantsApi.changePassword(self.uuid, PASSWORD, "neuesPasswort1")
        // The change is checked on the backend itself, not through the client.
        assertTrue(backend.checkPassword(email, "neuesPasswort1"))
        val usersApi = serviceLocator.getValue(UsersApi::class)
        usersApi.resetPassword(email)
        // resetPassword makes the backend issue a token. The test reads that token straight from
        // the backend, in place of the e-mail, and passes it to setPassword.
        usersApi.setPassword(backend.passwordResetToken(email)!!, "drittesPasswort1")
        assertNotNull(sessionsApi.createSession(email, "drittesPasswort1"))
    }

    @Test
    fun emergencyContactsAreCreatedUpdatedDeletedAndListed() = runBlocking {
        logIn()
        val api = serviceLocator.getValue(EmergencyContactApi::class)
        // The uuid is left empty on creation. Every later step uses the uuid on the returned
        // object, which comes from the server's answer.
        val created = api.createEmergencyContact(EmergencyContactRestModel("", "Mia", "0123", EmergencyContact.Owner.PARTICIPANT, DateTimeRestModel(DateTime.now()), null))
        // copy keeps that uuid, so this changes the existing contact rather than adding a second
        // one.
        api.updateEmergencyContact(created.copy(phoneNumber = "0456"))
        // single fails if the uuid appears zero times or more than once, which also catches a
        // duplicate created by the update.
        assertEquals("0456", api.getEmergencyContacts(null).emergencyContacts.single { it.uuid == created.uuid }.phoneNumber)
        api.deleteEmergencyContact(created.uuid)
        assertTrue(api.getEmergencyContacts(null).emergencyContacts.none { it.uuid == created.uuid })
    }

    @Test
    fun chatMessagesAndTheNextAppointment() = runBlocking {
        val email = logIn()
        val api = serviceLocator.getValue(ConversationsApi::class)
        api.addMessageToConversation("default", ConversationMessageRestModel("", "Hallo", DateTimeRestModel(DateTime.now()), "", 0))
        backend.addCoachMessage(email, "Hallo Anna")
        // The participant's own message comes first and the coach's reply second, matching the
        // order in which the two were added.
        assertEquals(listOf("Hallo", "Hallo Anna"), api.getMessagesOfConversation("default", null).map { it.text })
        // start lies one DAY ahead. The appointment lasts 30 * 60 * 1000 = 1,800,000 ms, i.e. 30
        // minutes.
        val start = System.currentTimeMillis() + DAY
        backend.addAppointment(email, start, 30 * 60 * 1000)
        // The next appointment's time, as epoch milliseconds, must equal the start handed to the
        // backend.
        assertEquals(start, serviceLocator.getValue(AppointmentsApi::class).getNextAppointment()!!.time.dateTimeAsLong)
    }

    @Test
    fun taskHistoryEntryWithItsFileAndTherapyPlanHistory() = runBlocking {
        logIn()
        val api = serviceLocator.getValue(TaskHistoryEntryApi::class)
        val timestamp = DateTime.now()
        val entry = TaskHistoryEntryRestModel(7, "cat", "comp", "train", TaskHistoryEntry.Origin.THERAPY_PLAN, "task-1",
            Task.Category.Task, TaskHistoryEntry.Type.PhotoStandardTask, DateTimeRestModel(timestamp), null, "image/jpeg")
        val photo = byteArrayOf(1, 2, 3, 4)
        // The four photo bytes are sent as a packet with their length, photo.size = 4, and the
        // same content type as the entry.
        api.uploadTaskHistoryEntry(entry, ByteReadPacket(photo), "image/jpeg", photo.size.toLong())
        assertEquals(listOf(entry), api.getAll())
        // The file is looked up by the entry's task id and its timestamp in Unix milliseconds, the
        // same pair the uploaded entry carries.
        assertArrayEquals(photo, api.getTaskHistoryEntryFile("task-1", timestamp.unixMillis))
        val therapyPlanApi = serviceLocator.getValue(TherapyPlanHistoryEntryApi::class)
        val planEntry = TherapyPlanHistoryEntryRestModel(3, "comp", null, TherapyPlanHistoryEntry.Type.Competence,
            TherapyPlanHistoryEntry.Action.Start, DateTimeRestModel(timestamp))
        therapyPlanApi.uploadTherapyPlanHistoryEntries(listOf(planEntry))
        assertEquals(listOf(planEntry), therapyPlanApi.getAllTherapyPlanHistoryEntries())
    }

    @Test
    fun appPreferencesContentAndFollowUpActions() = runBlocking {
        val email = logIn()
        val preferencesApi = serviceLocator.getValue(AppPreferencesApi::class)
        preferencesApi.insertOrUpdate(listOf(AppPreferenceRestModel("core_allow_screenshots", "true")))
        assertEquals("true", preferencesApi.getAll().single { it.key == "core_allow_screenshots" }.value)
        val content = serviceLocator.getValue(ContentCategoriesApi::class).getContentCategories(null)!!
        // Only requires that at least one competence exists across all categories, whichever
        // category holds it.
        assertTrue(content.contentCategories.flatMap { it.competences }.isNotEmpty())
        val followUpApi = serviceLocator.getValue(FollowUpActionApi::class)
        val uuid = backend.addFollowUpAction(email, "Beratungsstelle")
        // Checks the first constant of FollowUpActionStep.Type on the action the backend just
        // created.
        followUpApi.setFollowUpActionChecked(uuid, FollowUpActionStep.Type.values().first())
        // Exactly one step is expected after checking one step type.
        assertEquals(1, followUpApi.getFollowUpActions().single { it.uuid == uuid }.steps.size)
    }
}

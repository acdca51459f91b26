/*
 * Drives the first synchronization after a real login. The login screen leads to the
 * synchronization screen, which starts SynchronizationService. Robolectric leaves started services
 * idle, so the test builds the service from the recorded intent, runs it and waits for its running
 * flag to drop. A refused download is forced by swapping in a bad access token, and the real token
 * is restored before the run that should succeed.
 */
package org.alvilio.android.start

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import org.alvilio.android.R
import org.alvilio.android.components.introduction.IntroductionScreensActivity_
import org.alvilio.android.components.synchronization.SynchronizationActivity_
import org.alvilio.android.components.synchronization.SynchronizationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The first synchronization screen after login: SynchronizationService runs the download, the screen or the background receiver reacts. */
class SynchronizationTest : StartTest() {

    @Test
    fun firstSynchronizationRunsAndMovesOnToTheIntroduction() {
        val screen = synchronizationScreen().get()
        // Takes the service intent the screen started when it opened; the screen only reacts once
        // this service has run.
        runStartedService()

        val next = nextScreen()
        assertEquals(IntroductionScreensActivity_::class.java, next.javaClass)
        assertEquals(true, appPreferenceDao.getBoolean("synchronization_finished"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedSynchronizationShowsRetryAndRetryWorks() {
        val screen = synchronizationScreen().get()
        val token = appPreferenceDao.getString("access_token")
        appPreferenceDao.putString("access_token", "expired") // the backend refuses the download
        runStartedService()
        // The failure reaches the screen only after the service finishes, so the test polls for
        // the retry view instead of checking at once.
        waitUntil { screen.findViewById<View>(R.id.retryContainer).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.synchronizationContainer).visibility)

        appPreferenceDao.putString("access_token", token)
        // The click shows the progress view again and starts a new service. The next
        // runStartedService finds that new intent, because the first one was already taken from
        // Robolectric's list.
        screen.findViewById<Button>(R.id.buttonRetry).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.synchronizationContainer).visibility)
        runStartedService()

        assertEquals(IntroductionScreensActivity_::class.java, nextScreen().javaClass)
        assertEquals(true, appPreferenceDao.getBoolean("synchronization_finished"))
    }

    @Test
    fun resultIsNotifiedWhenTheScreenIsGone() {
        val controller = synchronizationScreen()
        // Taken before the screen stops, so the same intent can be run twice below without any
        // screen starting it again.
        val service = shadowOf(app).nextStartedService
        // Once paused and stopped, the screen is no longer in front, so both results are expected
        // as notifications rather than screen changes.
        controller.pause().stop()
        val token = appPreferenceDao.getString("access_token")

        appPreferenceDao.putString("access_token", "expired")
        run(service)
        waitUntil { notificationTitles().contains(string("NOTIFICATION_SYNCHRONIZATION_FAILED_TITLE")) }

        appPreferenceDao.putString("access_token", token)
        run(service)
        waitUntil { notificationTitles().contains(string("NOTIFICATION_SYNCHRONIZATION_FINISHED_TITLE")) }
        assertEquals(null, shadowOf(app).nextStartedActivity) // the screen, stopped, stays where it is
    }

    /** logs in on the login screen (from the launcher) and opens the synchronization screen it goes on to */
    private fun synchronizationScreen(): ActivityController<SynchronizationActivity_> {
        val email = addAccount()
        launch()
        val login = nextScreen()
        login.findViewById<EditText>(R.id.editTextEmail).setText(email)
        login.findViewById<EditText>(R.id.editTextPassword).setText(PASSWORD)
        login.findViewById<CheckBox>(R.id.checkBoxDataPrivacy).isChecked = true
        login.findViewById<Button>(R.id.buttonLogin).performClick()
        var intent: Intent? = null
        // The intent is kept instead of being opened through nextScreen, so the controller can be
        // returned and the caller can drive the screen's lifecycle.
        waitUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        assertEquals(SynchronizationActivity_::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(SynchronizationActivity_::class.java, intent).setup()
    }

    /** Robolectric does not run started services: runs the one the screen started */
    private fun runStartedService() {
        val intent = shadowOf(app).nextStartedService
        assertEquals(SynchronizationService::class.java.name, intent.component!!.className)
        run(intent)
    }

    private fun run(intent: Intent) {
        // Passes flags 0 and start id 1 to onStartCommand; the wait then holds until the service
        // clears IS_SERVICE_RUNNING.
        Robolectric.buildService(SynchronizationService::class.java, intent).create().startCommand(0, 1)
        waitUntil { !SynchronizationService.IS_SERVICE_RUNNING }
    }

    /**
     * Reads each posted notification's title extra; a notification without a title adds null to
     * the list.
     */
    private fun notificationTitles(): List<String?> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .map { it.extras.getCharSequence("android.title")?.toString() }
}

/*
 * Robolectric tests of the settings screen, opened from the dashboard's menu button. They cover
 * the daily reminder alarm, the screenshot switch with its window flag, the links to other
 * screens, the test mode for testers, and logout. The reminder is checked through the scheduled
 * alarms in the AlarmManager shadow. Logout is checked against the backend with the old access
 * token and against local state.
 */
package org.alvilio.android.dashboard

import android.app.Activity
import android.app.ActivityManager
import android.os.Process
import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.alvilio.android.therapyplan.ScreenTest
import org.alvilio.android.R
import org.alvilio.android.components.imprint.ImprintActivity_
import org.alvilio.android.components.oss.OssLicensesActivity_
import org.alvilio.android.components.password.change.PasswordChangeActivity_
import org.alvilio.android.components.settings.SettingsActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

class SettingsTest : ScreenTest() {

    /** the settings screen as the dashboard's settings button opens it */
    private fun openSettings(dashboard: Activity = openDashboard()): SettingsActivity_ {
        // The settings screen is reached only through the dashboard, so the dashboard is opened
        // first unless the caller passes one.
        dashboard.findViewById<View>(R.id.menuButton).performClick()
        return nextScreen(dashboard, SettingsActivity_::class.java)
    }

    /**
     * Keeps only alarms whose pending intent has this request code, so other alarms the app
     * schedules do not count.
     */
    private fun reminderAlarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).requestCode == 1000000 }

    /**
     * The secure flag is tested by bit mask; `and` binds tighter than `!=`, so the mask is applied
     * before the comparison with zero.
     */
    private fun Activity.isSecure() = window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    private fun assertReminderAt(hour: Int, minute: Int) {
        // single requires exactly one reminder alarm, so a duplicate schedule also fails.
        val alarm = reminderAlarms().single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(hour to minute, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        // The next trigger must lie within one day from now. For example, at 19:00 an 18:30
        // reminder must fall on the following day.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= System.currentTimeMillis() + DAY)
        // The alarm repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
    }

    @Test
    fun dailyReminderIsSetAtTheChosenTimeWhenLeavingAndCancelledWhenTurnedOff() {
        signIn()
        val settings = openSettings()
        val switch = settings.findViewById<SwitchCompat>(R.id.reminderSwitch)
        val picker = settings.findViewById<TimePicker>(R.id.reminderTimePicker)
        // the login turned the reminder on at 18:30, armed once the onboarding is finished
        assertTrue(switch.isChecked)
        assertEquals(View.VISIBLE, picker.visibility)
        assertEquals(18 to 30, picker.hour to picker.minute)
        // The reminder is already armed right after sign-in.
        assertReminderAt(18, 30)

        picker.hour = 20
        picker.minute = 15
        // The new time is only scheduled on leaving the screen, so the alarm is checked after
        // leave and not after changing the picker.
        leave(settings)
        assertReminderAt(20, 15)

        // the screen opened again shows the new time; turned off, the time picker goes and the alarm is cancelled on leaving
        val again = start(Intent(settings.intent))
        assertEquals(20 to 15, again.findViewById<TimePicker>(R.id.reminderTimePicker).let { it.hour to it.minute })
        // Clicking the checked switch turns the reminder off.
        again.findViewById<SwitchCompat>(R.id.reminderSwitch).performClick()
        assertEquals(View.GONE, again.findViewById<View>(R.id.reminderTimePicker).visibility)
        leave(again)
        // An empty list of any type compares equal to the empty alarm list.
        assertEquals(emptyList<Any>(), reminderAlarms())
    }

    @Test
    fun screenshotsFollowTheSwitchAndTheLinksOpenTheirScreens() {
        signIn()
        val settings = openSettings()
        // Screenshots are blocked by default.
        assertTrue(settings.isSecure())
        settings.findViewById<SwitchCompat>(R.id.allowScreenshotsSwitch).performClick()
        assertFalse(settings.isSecure())
        // A newly opened dashboard has no secure flag either, so the setting is persisted rather
        // than tied to the settings window.
        assertFalse(openDashboard().isSecure())

        fun open(button: Int) = clickAndCatch(settings, settings.findViewById(button))
        // Each open call clicks a button and returns the intent it started.
        assertEquals(PasswordChangeActivity_::class.java.name, open(R.id.passwordChangeButton).component!!.className)
        assertEquals(ImprintActivity_::class.java.name, open(R.id.imprintButton).component!!.className)
        assertEquals(OssLicensesActivity_::class.java.name, open(R.id.openSourceLicensesButton).component!!.className)
        open(R.id.dataPrivacyPolicyButton).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Uri.parse("https://www.anbieter-sued.example/datenschutz/"), it.data)
        }
        // this flavour has no instructions for use in the settings
        assertEquals(View.GONE, settings.findViewById<View>(R.id.instructionsForUseButton).visibility)
        // nor a test mode for participants who are not testers
        assertEquals(View.GONE, settings.findViewById<View>(R.id.testModeSwitch).visibility)
    }

    @Test
    fun testersCanTurnOnTheTestMode() {
        val email = addAccount()
        // The testing flag is set on the participant before sign-in, so the synchronization makes
        // the switch visible.
        backend.updateParticipant(email, buildJsonObject { put("testing", JsonPrimitive(true)) })
        signIn(email)
        val settings = openSettings()
        val switch = settings.findViewById<SwitchCompat>(R.id.testModeSwitch)
        assertEquals(View.VISIBLE, switch.visibility)
        // Being a tester only makes the switch visible; the test mode stays off until it is
        // clicked.
        assertFalse(userManager.isTestModeEnabled)
        switch.performClick()
        assertTrue(userManager.isTestModeEnabled)
    }

    /** the HTTP status the backend gives the session [token] for the participant's own data */
    private fun selfStatus(token: String): Int =
        (URL(System.getProperty("alvilio.apiBasePath") + "/participants/self").openConnection() as HttpURLConnection).run {
            // The session token goes in a Bearer Authorization header.
            setRequestProperty("Authorization", "Bearer $token")
            // Reading responseCode performs the request; the connection is closed once the code is
            // read.
            responseCode.also { disconnect() }
        }

    @Test
    fun logoutThroughTheDialogEndsTheSessionClearsLocalDataAndLeavesForLogin() {
        signIn()
        // The token is read before logout because logout clears the app's local data.
        val token = appPreferenceDao.getString("access_token")!!
        // Confirms the token is valid before logout, so the later 401 is caused by logout itself.
        assertEquals(200, selfStatus(token))
        val dashboard = openDashboard()
        val settings = openSettings(dashboard)

        settings.findViewById<Button>(R.id.logoutButton).performClick()
        // The confirmation dialog appears asynchronously, so the test waits until it is showing
        // before confirming.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.positiveButton).performClick()
        // The settings screen finishes once the logout has gone through.
        waitUntil { settings.isFinishing }

        // The backend now rejects the old token.
        assertEquals(401, selfStatus(token))
        // local data gone and the app closed: its next start is a fresh one, on the login screen
        assertFalse(app.getDatabasePath("core.db").exists())
        // The app's user data has been cleared through the ActivityManager.
        assertTrue(shadowOf(app.getSystemService(ActivityManager::class.java)).isApplicationUserDataCleared)
        // The app's own process has been killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}

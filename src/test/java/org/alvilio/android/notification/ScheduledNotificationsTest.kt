/*
 * Checks the notifications the app arms with AlarmManager, through Robolectric's shadow alarm
 * manager. The daily and favorite-task reminders are set through preferences or the favorite-task
 * DAO, then restartApp re-arms them, and the tests compare the alarm times with next, the coming
 * local time for that clock reading. Firing an alarm must show the matching notification with its
 * text. The last test sends a questionnaire notification's pending intent directly and expects it
 * to be shown only to a signed-in participant whose access check passes.
 */
package org.alvilio.android.notification

import android.app.AlarmManager
import com.soywiz.klock.DateTime
import kotlinx.coroutines.runBlocking
import org.alvilio.android.AppTest
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.jobs.notification
import org.alvilio.android.jobs.restartApp
import org.alvilio.android.notification.scheduling.scheduler.NotificationSchedulerHelper
import org.alvilio.kotlinnative.auth.AuthAccessChecker
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.database.factory.getDatabaseConnection
import org.alvilio.kotlinnative.notifications.data.QuestionnaireNotificationData
import org.alvilio.kotlinnative.notifications.data.content.QuestionnaireNotificationContent
import org.alvilio.kotlinnative.util.date.LocalTime
import org.alvilio.stubs.backend.AccessPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

class ScheduledNotificationsTest : AppTest() {

    /**
     * A getter, so each use wraps the current system AlarmManager in its shadow.
     */
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * Sorted by trigger time, so the tests can compare alarms in a fixed order.
     */
    private fun alarms() = alarmManager.scheduledAlarms.sortedBy { it.triggerAtTime }

    /** the next time the local clock shows [hour]:[minute] (on [day] if given) */
    private fun next(hour: Int, minute: Int, day: DayOfWeek? = null): Long {
        val now = ZonedDateTime.now()
        // Example: at 20:00 with hour 19 and minute 30, today's 19:30 is already past, so the
        // result is 19:30 tomorrow.
        var time = now.withHour(hour).withMinute(minute).withSecond(0).withNano(0)
        // With a weekday, nextOrSame keeps today if today is that day. If that time is already
        // past, a whole week is added rather than one day.
        if (day != null) time = time.with(TemporalAdjusters.nextOrSame(day))
        if (time.isBefore(now)) time = time.plusDays(if (day != null) 7 else 1)
        return time.toInstant().toEpochMilli()
    }

    @Test
    fun dailyReminderIsReArmedAtStartAndShownWhenItFires() {
        signIn()
        appPreferenceDao.putBoolean("reminder_notification_active", true)
        appPreferenceDao.putInt("reminder_notification_hour", 19)
        appPreferenceDao.putInt("reminder_notification_minute", 30)
        Robolectric.buildActivity(DashboardActivity_::class.java).setup()
        // The dashboard arms the reminder once; that alarm is then wiped to stand for a phone
        // restart.
        assertEquals(1, alarms().size)
        ShadowAlarmManager.reset() // the phone restarted: its alarms are gone

        // Restarting the app has to arm the alarm again on its own.
        restartApp()

        val alarm = alarms().single() // the daily reminder only: the questionnaire is the Parkinson app's
        assertEquals(next(19, 30), alarm.triggerAtTime)
        // A repeating alarm, once per day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // the participant last used the app two days ago
        getDatabaseConnection(serviceLocator).value.execute("UPDATE StatisticEvent SET timestamp = ?", System.currentTimeMillis() - 2 * DAY)
        // Firing the alarm runs the app's own handling, which has to show the reminder when the
        // last use is two days back.
        alarmManager.fireAlarm(alarm)
        waitUntil { notification(NotificationIds.NOTIFICATION_ID_REMINDER) != null }
        assertEquals("Zeit etwas für dich zu tun!", notification(NotificationIds.NOTIFICATION_ID_REMINDER)!!.extras.getString("android.text"))
    }

    @Test
    fun favouriteTaskReminderIsArmedOnItsWeekdaysAndNamesTheTask() {
        signIn()
        Robolectric.buildActivity(DashboardActivity_::class.java).setup() // onboarding ends on the first dashboard, which arms the reminders
        val taskUuid = "40000000-0000-4000-8000-000000000003"
        val favorites = serviceLocator.getValue(FavoriteTaskDao::class)
        favorites.insertFavoriteTask(taskUuid)
        // The eight flags after the time leave Monday and Thursday set, which is what the
        // assertion below expects.
        favorites.updateFavoriteTaskReminder(taskUuid, LocalTime(8, 15), true, true, false, false, true, false, false, false, DateTime.now())
        // The favorite's database id is part of its notification id.
        val favoriteId = favorites.getFavoriteByTaskUuid(taskUuid)!!.id.toInt()

        restartApp()

        // Weekly alarms are told apart by their 7-day interval.
        val weekly = alarms().filter { it.interval == 7 * DAY } // besides the daily reminder, on by default
        // One alarm for each chosen weekday, each at that day's next 8:15.
        assertEquals(listOf(next(8, 15, DayOfWeek.MONDAY), next(8, 15, DayOfWeek.THURSDAY)).sorted(), weekly.map { it.triggerAtTime })
        // The earliest weekly alarm is fired; either one would name the same task.
        alarmManager.fireAlarm(weekly.first())
        // Notification id = favorite reminder base + the favorite's id, as in the click test.
        val id = NotificationIds.NOTIFICATION_ID_FAVORITE_TASK_REMINDER + favoriteId
        waitUntil { notification(id) != null }
        assertEquals("Drei tiefe Atemzüge", notification(id)!!.extras.getString("android.text"))
    }

    @Test
    fun scheduledNotificationIsShownOnlyToALoggedInUserWhomTheAccessCheckAdmits() {
        val questionnaire = QuestionnaireNotificationData(QuestionnaireNotificationContent(LocalTime(18, 0)))
        fun fire() {
            // The pending intent the scheduler would arm is sent straight away, so the
            // notification handling runs without an alarm.
            NotificationSchedulerHelper.getScheduledNotificationPendingIntent(app, questionnaire, 9284).send()
            waitUntil { true }
        }

        fire()
        // Nobody is signed in yet, so nothing may be shown.
        assertNull(notification(NotificationIds.NOTIFICATION_ID_QUESTIONNAIRE))

        val email = signIn()
        fire()
        waitUntil { notification(NotificationIds.NOTIFICATION_ID_QUESTIONNAIRE) != null }
        // Cleared so the last check starts with no questionnaire notification showing.
        app.getSystemService(android.app.NotificationManager::class.java).cancelAll()

        // the backend ends the access; the app's next online check takes note of it
        val now = System.currentTimeMillis()
        // The new period ended a day ago, so the next access check fails.
        backend.setAccessPeriods(email, listOf(AccessPeriod(now - 30 * DAY, now - DAY)))
        // Run blocking, so the failed check is recorded before the next firing.
        runBlocking { serviceLocator.getValue(AuthAccessChecker::class).checkAccess() }
        fire()
        assertNull(notification(NotificationIds.NOTIFICATION_ID_QUESTIONNAIRE))
    }
}

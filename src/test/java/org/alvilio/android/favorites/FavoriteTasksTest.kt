/*
 * Exercises favourite tasks under Robolectric against the stub backend. Favourites are seeded per
 * account and the app signs in. openFromDashboard then clicks the dashboard action carrying the
 * favourites component identifier and builds the screen it starts. items lays out the RecyclerView
 * so that its rows exist as child views, and dialog returns the view of an open dialog found by
 * its tag. Removal is checked in the local FavoriteTaskDao, in the list and in what the backend
 * receives. Reminders are checked in the DAO and in the alarms recorded by Robolectric's
 * AlarmManager shadow, after the default time zone has been moved so that the local date differs
 * from the UTC date.
 */
package org.alvilio.android.favorites

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.dashboard.DashboardActionButton
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.favorites.FavoriteTaskItemView
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.android.dialogs.DialogFragment
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksPresenter
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogFacade
import org.alvilio.kotlinnative.util.date.LocalTime
import org.alvilio.stubs.backend.jsonOf
import org.alvilio.stubs.backend.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Calendar
import java.util.TimeZone

/** Favourite tasks: listed from the dashboard, opened, removed (and uploaded), with a reminder per task. */
class FavoriteTasksTest : AppTest() {

    companion object {
        /**
         * Task uuids the favourites point at; TEXT_TASK is also the one whose alarms
         * reminderAlarms picks out.
         */
        const val TEXT_TASK = "40000000-0000-4000-8000-000000000001"
        const val RATING_TASK = "40000000-0000-4000-8000-000000000002"
    }

    /**
     * Looked up from the service locator on each access.
     */
    private val favoriteTaskDao get() = serviceLocator.getValue(FavoriteTaskDao::class)

    @Test
    fun favouritesAreListedFromTheDashboardAndATaskOpens() {
        val email = addAccount()
        // TEXT_TASK gets the older createdAt and the lower remoteId; RATING_TASK, seeded second,
        // is listed first.
        seedFavorite(email, 1, TEXT_TASK, System.currentTimeMillis() - 2 * DAY)
        seedFavorite(email, 2, RATING_TASK, System.currentTimeMillis() - DAY)
        signIn(email)

        val favorites = openFromDashboard().get()
        val items = items(favorites)

        // Row 0 is RATING_TASK and row 1 is TEXT_TASK; row 1's competence and training lines are
        // checked next.
        assertEquals(listOf("Wie ruhig bist du?", "Was stresst dich?"), items.map { it.findViewById<TextView>(R.id.nameTextView).text.toString() })
        assertEquals("Kompetenz: Atmung", items[1].findViewById<TextView>(R.id.competenceTextView).text.toString())
        assertEquals("Training: Grundlagen", items[1].findViewById<TextView>(R.id.trainingTextView).text.toString())
        // Clicking the text task's row starts StandardTaskActivity_; the intent is only inspected,
        // not built, and its navigation data names the task and FAVORITE_TASKS.
        items[1].findViewById<View>(R.id.linearLayout).performClick()
        val intent = shadowOf(favorites).nextStartedActivity
        assertEquals(StandardTaskActivity_::class.java.name, intent.component!!.className)
        val navigationData = intent.getStringExtra("EXTRA_COMPONENT_NAVIGATION_DATA")!!
        assertTrue(navigationData.contains(TEXT_TASK))
        assertTrue(navigationData.contains("FAVORITE_TASKS"))
    }

    @Test
    fun removedThroughTheDialogAndUploaded() {
        val email = addAccount()
        seedFavorite(email, 1, TEXT_TASK, System.currentTimeMillis() - 2 * DAY)
        seedFavorite(email, 2, RATING_TASK, System.currentTimeMillis() - DAY)
        signIn(email)
        val screen = openFromDashboard()
        val favorites = screen.get()

        // Row 0 is RATING_TASK; its favourite button asks for confirmation in a dialog before
        // anything is removed.
        items(favorites)[0].findViewById<View>(R.id.favoriteButton).performClick()
        waitUntil { true }
        dialog(favorites, "DIALOG_ID_REMOVE_FAVORITE_TASK").findViewById<View>(R.id.positiveButton).performClick()
        waitUntil { true }

        // The confirmed removal deletes the favourite locally and drops its row.
        assertNull(favoriteTaskDao.getFavoriteByTaskUuid(RATING_TASK))
        assertEquals(listOf("Was stresst dich?"), items(favorites).map { it.findViewById<TextView>(R.id.nameTextView).text.toString() })
        // Only after goOnline, and with the screen paused, up to 30 seconds are allowed for the
        // backend to hold exactly one favourite, TEXT_TASK.
        goOnline()
        screen.pause()
        waitUntil(30_000) { backend.received(email, "/favorite-tasks").size == 1 }
        assertEquals(TEXT_TASK, backend.received(email, "/favorite-tasks").single().str("taskUuid"))

        // the last one removed: the hint instead of the list
        screen.resume()
        // Resumed before the rows are used again; removing TEXT_TASK as well leaves no favourites.
        items(favorites)[0].findViewById<View>(R.id.favoriteButton).performClick()
        waitUntil { true }
        dialog(favorites, "DIALOG_ID_REMOVE_FAVORITE_TASK").findViewById<View>(R.id.positiveButton).performClick()
        waitUntil { true }
        // With no favourites, the empty description is shown and the list is hidden.
        assertEquals(View.VISIBLE, favorites.findViewById<View>(R.id.taskListEmptyDescription).visibility)
        assertEquals(View.GONE, favorites.findViewById<View>(R.id.taskList).visibility)
    }

    @Test
    fun reminderOnChosenDaysAndTimeSetsAlarmsAndTurnedOffCancelsThem() {
        val email = addAccount()
        seedFavorite(email, 1, TEXT_TASK, System.currentTimeMillis() - DAY)
        signIn(email)
        // Set after sign-in but before the screen opens, so reminder times are computed in the
        // shifted zone; Calendar.getInstance below reads times in the same zone.
        useTimeZoneWhereTheLocalDateIsNotTheUtcDate()
        val favorites = openFromDashboard().get()

        items(favorites)[0].findViewById<View>(R.id.reminderButton).performClick()
        waitUntil { true }
        val reminder = dialog(favorites, FavoriteTaskReminderDialogFacade.DIALOG_ID_FAVORITE_TASK_REMINDER)
        // 7:30 local time, set on the TimePicker directly.
        reminder.findViewById<TimePicker>(R.id.timePicker).apply { hour = 7; minute = 30 }
        // Unchecking these five leaves Monday and Thursday, the only days the stored flags and the
        // alarms show below.
        listOf(R.id.tuesdayCheckBox, R.id.wednesdayCheckBox, R.id.fridayCheckBox, R.id.saturdayCheckBox, R.id.sundayCheckBox)
            .forEach { reminder.findViewById<CheckBox>(it).isChecked = false }
        reminder.findViewById<View>(R.id.saveButton).performClick()
        waitUntil { true }

        val favorite = favoriteTaskDao.getFavoriteByTaskUuid(TEXT_TASK)!!
        assertEquals(LocalTime(7, 30), favorite.reminderTime)
        // Flags in Monday-to-Sunday order: only Monday and Thursday are on.
        assertEquals(listOf(true, false, false, true, false, false, false), listOf(favorite.reminderActiveOnMonday, favorite.reminderActiveOnTuesday,
            favorite.reminderActiveOnWednesday, favorite.reminderActiveOnThursday, favorite.reminderActiveOnFriday,
            favorite.reminderActiveOnSaturday, favorite.reminderActiveOnSunday))
        // One repeating alarm per chosen weekday, so two alarms.
        val alarms = reminderAlarms()
        assertEquals(2, alarms.size)
        val now = System.currentTimeMillis()
        // Each trigger time is read as a Calendar in the shifted default zone, so weekday and hour
        // are local ones.
        val times = alarms.map { alarm -> Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs } }
        assertEquals(setOf(Calendar.MONDAY, Calendar.THURSDAY), times.map { it.get(Calendar.DAY_OF_WEEK) }.toSet())
        times.forEach {
            assertEquals(7, it.get(Calendar.HOUR_OF_DAY))
            assertEquals(30, it.get(Calendar.MINUTE))
            // Each alarm fires at the next local Monday or Thursday at 7:30, strictly in the
            // future and at most a week ahead, and repeats every seven days.
            assertTrue(it.timeInMillis > now && it.timeInMillis <= now + 7 * DAY)
        }
        alarms.forEach { assertEquals(7 * DAY, it.intervalMs) }

        // opened again it shows the reminder; turned off
        items(favorites)[0].findViewById<View>(R.id.reminderButton).performClick()
        waitUntil { true }
        val again = dialog(favorites, FavoriteTaskReminderDialogFacade.DIALOG_ID_FAVORITE_TASK_REMINDER)
        // The reopened dialog shows the stored hour and leaves Tuesday unchecked.
        assertEquals(7, again.findViewById<TimePicker>(R.id.timePicker).hour)
        assertFalse(again.findViewById<CheckBox>(R.id.tuesdayCheckBox).isChecked)
        // The delete button turns the reminder off: the favourite stays, its reminder time becomes
        // null and its alarms are cancelled.
        again.findViewById<View>(R.id.deleteButton).performClick()
        waitUntil { true }

        assertNull(favoriteTaskDao.getFavoriteByTaskUuid(TEXT_TASK)!!.reminderTime)
        assertTrue(reminderAlarms().isEmpty())
    }

    /**
     * remoteId is the backend's id for the favourite; the record belongs to the account given by
     * email.
     */
    private fun seedFavorite(email: String, id: Long, taskUuid: String, createdAt: Long) =
        backend.seed(email, "/favorite-tasks", jsonOf("remoteId" to id, "taskUuid" to taskUuid, "createdAt" to createdAt))

    /** the dashboard's "Favourites" action, clicked */
    private fun openFromDashboard(): ActivityController<Activity> {
        // The dashboard's controller is not kept, unlike the returned screen's.
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        waitUntil { true }
        val actions = dashboard.findViewById<android.view.ViewGroup>(R.id.actionList)
        (0 until actions.childCount).map { actions.getChildAt(it) }.filterIsInstance<DashboardActionButton>()
            .first { it.element.componentIdentifier == FavoriteTasksPresenter.COMPONENT_IDENTIFIER }
            .findViewById<View>(R.id.linearLayout).performClick()
        // The click only records the intent, so the screen is built here from it.
        val intent = shadowOf(dashboard).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        waitUntil { true }
        // The controller is returned so a test can pause and resume the screen.
        return screen
    }

    private fun items(favorites: Activity): List<FavoriteTaskItemView> {
        val list = favorites.findViewById<RecyclerView>(R.id.taskList)
        // A RecyclerView creates row views only during layout, so it is measured and laid out at
        // 1080 by 1920 pixels first; rows that do not fit would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) as FavoriteTaskItemView }
    }

    private fun dialog(activity: Activity, id: String): View {
        // The cast fails if no DialogFragment has the tag, and the assertion fails if the fragment
        // exists but its dialog is not open.
        val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(id) as DialogFragment<*, *>
        assertTrue(fragment.dialogModel.isOpen())
        return fragment.dialogModel.dialogView as View
    }

    /** the alarms of favourite-task reminders (their notification data names the task) */
    private fun reminderAlarms() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.filter {
        // Keeps only the alarms whose PendingIntent carries scheduled-notification data naming
        // TEXT_TASK; missing data or another task drops the alarm.
        shadowOf(it.operation).savedIntent.getStringExtra("EXTRA_SCHEDULED_NOTIFICATION_DATA")?.contains(TEXT_TASK) == true
    }

    /** local time is 01:xx of the day after the UTC date, or 23:xx of the day before: weekdays must be taken locally */
    private fun useTimeZoneWhereTheLocalDateIsNotTheUtcDate() {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // At 14:xx UTC the offset is 25 - 14 = 11, so local time is 01:xx the next day. At 05:xx
        // UTC it is -1 - 5 = -6, so local time is 23:xx the day before. Offsets run from -11 to
        // +14 hours.
        val offset = if (utcHour >= 11) 25 - utcHour else -1 - utcHour
        // %+03d writes a sign and two digits, so 11 becomes GMT+11:00 and -6 becomes GMT-06:00;
        // setDefault changes the zone for the whole JVM.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }
}

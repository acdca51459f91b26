/*
 * Tests the Parkinson Rehasport questionnaire screen and its daily reminder. Each test signs in,
 * sets the local hour with useLocalHour, and opens the screen through the dashboard's navigator.
 * Whether the screen shows the questions, the not-available view or the done view depends on that
 * hour and on whether there is already an entry for today. Finished answers are checked first in
 * the local DAO and then in the stub backend's upload. The reminder test calls the scheduler's
 * update as this build runs it, then runs its private doUpdateSchedule by reflection to see the
 * 18:00 daily alarm it arms.
 */
package org.alvilio.android.questionnaire

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.questionnaire.ParkinsonRehasportQuestionnaireActivity_
import org.alvilio.kotlinnative.database.ParkinsonRehasportQuestionnaireEntryDao
import org.alvilio.kotlinnative.notifications.scheduling.QuestionnaireNotificationScheduler
import org.alvilio.stubs.backend.jsonOf
import org.alvilio.stubs.backend.long
import org.alvilio.stubs.backend.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar

/** The Parkinson Rehasport questionnaire: four ratings once a day from 18:00, stored and uploaded; its daily reminder. */
class ParkinsonRehasportQuestionnaireTest : AppTest() {

    private val dao get() = serviceLocator.getValue(ParkinsonRehasportQuestionnaireEntryDao::class)
    /**
     * Today's date in UTC as yyyy-mm-dd, the form used as the entry's date key.
     */
    private val today get() = LocalDate.now(ZoneOffset.UTC).toString()

    @Test
    fun theFourRatingsAreStoredAndUploaded() {
        val email = signIn()
        useLocalHour(20)
        val screen = openFromDashboard()
        val questionnaire = screen.get()

        assertEquals(View.VISIBLE, questionnaire.findViewById<View>(R.id.questionnaireContainerView).visibility)
        assertEquals("Wie war deine Zufriedenheit?", questionnaire.findViewById<TextView>(R.id.questionTextView1).text.toString())
        val finish = questionnaire.findViewById<Button>(R.id.finishButton)
        // Finish stays off until all four questions have a rating.
        assertFalse(finish.isEnabled)
        rate(questionnaire, R.id.questionRatingView1, 4)
        rate(questionnaire, R.id.questionRatingView2, 3)
        // A rating of 0 is still an answer: after three ratings finish stays off, and only the
        // fourth turns it on.
        rate(questionnaire, R.id.questionRatingView3, 0)
        assertFalse(finish.isEnabled)
        rate(questionnaire, R.id.questionRatingView4, 2)
        assertTrue(finish.isEnabled)
        finish.performClick()

        // Finishing saves the entry and closes the screen.
        assertTrue(questionnaire.isFinishing)
        val entry = dao.getQuestionnaireEntryByDate(today)!!
        // The four ratings are stored in question order: satisfaction, condition, walking safety,
        // activity profile.
        assertEquals(listOf(4, 3, 0, 2), listOf(entry.questionAnswerSatisfaction, entry.questionAnswerCondition,
            entry.questionAnswerWalkingSafety, entry.questionAnswerActivityProfile))
        goOnline()
        // The upload is awaited once the screen has paused while online, with up to 30 seconds
        // allowed.
        screen.pause()
        waitUntil(30_000) { backend.received(email, "/parkinson-rehasport-questionnaire-entries").isNotEmpty() }
        // single also checks that the entry was uploaded exactly once.
        val uploaded = backend.received(email, "/parkinson-rehasport-questionnaire-entries").single()
        assertEquals(today, uploaded.str("date"))
        // The ratings come back from JSON as longs, so they are compared with 4L, 3L, 0L, 2L.
        assertEquals(listOf(4L, 3L, 0L, 2L), listOf("questionAnswerSatisfaction", "questionAnswerCondition",
            "questionAnswerWalkingSafety", "questionAnswerActivityProfile").map { uploaded.long(it) })
    }

    @Test
    fun notAvailableBeforeSixInTheEveningAndDoneOnceAnsweredToday() {
        val email = addAccount()
        // The backend already holds an entry for today, so once the questionnaire is open it
        // counts as done.
        backend.seed(email, "/parkinson-rehasport-questionnaire-entries", jsonOf("remoteId" to 1, "date" to today,
            "createdAt" to System.currentTimeMillis(), "questionAnswerSatisfaction" to 1, "questionAnswerCondition" to 1,
            "questionAnswerWalkingSafety" to 1, "questionAnswerActivityProfile" to 1))
        signIn(email)

        useLocalHour(10)
        val early = openFromDashboard().get()
        // At 10:00, before the 18:00 start, only the not-available view is shown.
        assertEquals(View.VISIBLE, early.findViewById<View>(R.id.questionnaireNotAvailableContainerView).visibility)
        assertEquals(View.GONE, early.findViewById<View>(R.id.questionnaireContainerView).visibility)

        useLocalHour(20)
        val done = openFromDashboard().get()
        // At 20:00 with today's entry present, the done view replaces both of the others.
        assertEquals(View.VISIBLE, done.findViewById<View>(R.id.questionnaireDoneContainerView).visibility)
        assertEquals(View.GONE, done.findViewById<View>(R.id.questionnaireContainerView).visibility)
        assertEquals(View.GONE, done.findViewById<View>(R.id.questionnaireNotAvailableContainerView).visibility)
    }

    @Test
    fun reminderIsADailyAlarmAtSixInTheEveningOnlyInTheParkinsonRehaSportApp() {
        signIn()
        Robolectric.buildActivity(DashboardActivity_::class.java).setup() // its first showing finishes the onboarding
        val scheduler = serviceLocator.getValue(QuestionnaireNotificationScheduler::class)

        // this build is the Phoenix app: no reminder
        scheduler.updateQuestionnaireNotificationSchedule()
        assertTrue(questionnaireAlarms().isEmpty())

        // what the update schedules in the Parkinson Rehasport app
        scheduler.javaClass.getDeclaredMethod("doUpdateSchedule").apply { isAccessible = true }.invoke(scheduler)
        val alarm = questionnaireAlarms().single()
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(18, time.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, time.get(Calendar.MINUTE))
        // Example: at 20:00 the next 18:00 is tomorrow's, 22 hours away, which lies inside the
        // coming day.
        assertTrue(alarm.triggerAtMs > System.currentTimeMillis() && alarm.triggerAtMs <= System.currentTimeMillis() + DAY)
        // The alarm repeats every day.
        assertEquals(DAY, alarm.intervalMs)

        // the alarm shows the questionnaire notification
        alarm.operation!!.send()
        waitUntil { notifications().isNotEmpty() }
        assertEquals("Wie war dein Tagesbefinden?", notifications().single().extras.getString("android.title"))

        // updated again in this app: cancelled
        scheduler.updateQuestionnaireNotificationSchedule()
        assertTrue(questionnaireAlarms().isEmpty())
    }

    /**
     * Keeps only alarms whose saved intent carries scheduled-notification data that mentions
     * QUESTIONNAIRE, in any case. Alarms without that extra are left out.
     */
    private fun questionnaireAlarms() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.filter {
        shadowOf(it.operation).savedIntent.getStringExtra("EXTRA_SCHEDULED_NOTIFICATION_DATA")?.contains("QUESTIONNAIRE", ignoreCase = true) == true
    }

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** the questionnaire, opened from the dashboard with the app's navigator */
    private fun openFromDashboard(): ActivityController<Activity> {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // The screen is opened through the presenter's navigator, the same call the dashboard
        // uses, instead of a click.
        dashboard.presenter.componentNavigator.goToParkinsonRehasportQuestionnaire(dashboard.presenter.navigationComponentState)
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(ParkinsonRehasportQuestionnaireActivity_::class.java.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        waitUntil { true }
        return screen
    }

    /**
     * Each rating view holds a radio group whose buttons are tagged "0", "1" and so on, so index
     * picks the button with that tag.
     */
    private fun rate(activity: Activity, ratingView: Int, index: Int) =
        activity.findViewById<View>(ratingView).findViewById<RadioGroup>(R.id.radioGroup)
            .findViewWithTag<RadioButton>(index.toString()).performClick()
}

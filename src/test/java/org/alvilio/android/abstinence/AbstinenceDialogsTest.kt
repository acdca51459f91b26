/*
 * Drives the abstinence dialog sequence on real screens: instructions, craving rating, counter,
 * then celebration or motivation. It calls BasePresenter's private openAbstinenceDialog through
 * reflection, since show() does not run it in this build. Helpers find each dialog by its fragment
 * tag, treat it as shown only while its dialog model reports open, click buttons inside its view
 * and idle the main looper after each step. Results are checked in three places: the local
 * AbstinenceCounterEntryDao, the counter screen's text views, and the entries the backend stub
 * received once the app is online.
 */
package org.alvilio.android.abstinence

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.soywiz.klock.DateTime
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.emergency.EmergencyAreaActivity_
import org.alvilio.android.dialogs.DialogFragment
import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.questionnaire.ParkinsonRehasportQuestionnairePresenter
import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDao
import org.alvilio.kotlinnative.dialogs.abstinence.celebration.AbstinenceCelebrationDialogFacade.Companion.DIALOG_ID_ABSTINENCE_CELEBRATION
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogFacade.Companion.DIALOG_ID_ABSTINENCE_COUNTER
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogFacade.Companion.DIALOG_ID_ABSTINENCE_CRAVING
import org.alvilio.kotlinnative.dialogs.abstinence.instructions.AbstinenceInstructionsDialogFacade.Companion.DIALOG_ID_ABSTINENCE_INSTRUCTIONS
import org.alvilio.kotlinnative.dialogs.abstinence.motivation.AbstinenceMotivationDialogFacade.Companion.DIALOG_ID_ABSTINENCE_MOTIVATION
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry.AbstinenceCountType
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry.CreatedByUserType
import org.alvilio.stubs.backend.jsonOf
import org.alvilio.stubs.backend.long
import org.alvilio.stubs.backend.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The abstinence dialogs of the SmartAssistEntz app. This build is the Phoenix app, whose BasePresenter.show() does not
 * open them; the tests run BasePresenter's own openAbstinenceDialog (what show() runs in that app) on the screen's presenter.
 */
class AbstinenceDialogsTest : AppTest() {

    /**
     * A getter, so each access goes through the service locator of the current test's application.
     */
    private val dao get() = serviceLocator.getValue(AbstinenceCounterEntryDao::class)
    /**
     * ISO yyyy-MM-dd strings of the UTC date, the form used both for the dao query and for seeded
     * backend entries.
     */
    private val today get() = LocalDate.now(ZoneOffset.UTC).toString()
    private val yesterday get() = LocalDate.now(ZoneOffset.UTC).minusDays(1).toString()

    @Test
    fun firstTimeInstructionsCravingAndDaysSoFarAreStoredAndUploaded() {
        // No entries are seeded, so the test expects the first-time path: instructions, and then
        // the counter dialog's first-time layout.
        val email = signIn()
        val screen = openCounterScreen()
        val counter = screen.get()
        // Set after the screen is open. Local noon is past the start of the day, so a dialog is
        // due.
        useLocalHour(12)

        openAbstinenceDialog(counter)
        click(counter, DIALOG_ID_ABSTINENCE_INSTRUCTIONS, R.id.positiveButton)
        // The rating is stored at once. Today's entry already holds craving 3 before any count is
        // given.
        rate(counter, 3)
        assertEquals(3, dao.getAbstinenceCounterEntryByParticipantForDate(today)!!.craving)
        val counterDialog = dialog(counter, DIALOG_ID_ABSTINENCE_COUNTER)!!
        assertEquals(View.VISIBLE, counterDialog.findViewById<View>(R.id.layoutFirstTime).visibility)
        // On the first time, the participant types the number of days abstinent so far instead of
        // answering yes or no, and that number becomes the counter's value.
        counterDialog.findViewById<EditText>(R.id.editTextDays).setText("12")
        click(counter, DIALOG_ID_ABSTINENCE_COUNTER, R.id.saveButton)

        assertNull(dialog(counter, DIALOG_ID_ABSTINENCE_COUNTER))
        assertEquals("12", counter.findViewById<TextView>(R.id.daysAbstinentCounter).text.toString())
        // The upload runs as background work that needs a network, so goOnline comes first. The
        // wait allows 30 s instead of the default 10 s for that work.
        goOnline()
        screen.pause()
        waitUntil(30_000) { backend.received(email, "/abstinence-counter-entries").isNotEmpty() }
        // single() also checks that exactly one entry went up, combining today's craving and
        // count.
        val uploaded = backend.received(email, "/abstinence-counter-entries").single()
        assertEquals(today, uploaded.str("date"))
        assertEquals(3L, uploaded.long("craving"))
        assertEquals("ABSTINENT", uploaded.str("abstinenceCountType"))
        assertEquals(12L, uploaded.long("abstinenceCount"))
        assertEquals("PARTICIPANT", uploaded.str("createdBy"))
    }

    @Test
    fun dailyCravingThenYesCountsAnAbstinentDayAndCelebrates() {
        val email = addAccount()
        // Yesterday is already answered, so today is not a first time: no instructions appear, and
        // the counter dialog shows its default yes/no layout.
        seedYesterday(email, "ABSTINENT", 3)
        signIn(email)
        val counter = openCounterScreen().get()
        useLocalHour(12)

        openAbstinenceDialog(counter)
        assertNull(dialog(counter, DIALOG_ID_ABSTINENCE_INSTRUCTIONS))
        rate(counter, 0)
        assertEquals(View.VISIBLE, dialog(counter, DIALOG_ID_ABSTINENCE_COUNTER)!!.findViewById<View>(R.id.layoutDefault).visibility)
        click(counter, DIALOG_ID_ABSTINENCE_COUNTER, R.id.yesButton)

        val entry = dao.getAbstinenceCounterEntryByParticipantForDate(today)!!
        assertEquals(AbstinenceCountType.ABSTINENT, entry.abstinenceCountType)
        assertEquals(1, entry.abstinenceCount)
        // Yesterday's 3 abstinent days plus today's yes give 4.
        assertEquals("4", counter.findViewById<TextView>(R.id.daysAbstinentCounter).text.toString())
        click(counter, DIALOG_ID_ABSTINENCE_CELEBRATION, R.id.continueButton)
        // After continue, the celebration's model reports closed, so dialog() returns null even if
        // the fragment remains.
        assertNull(dialog(counter, DIALOG_ID_ABSTINENCE_CELEBRATION))
    }

    @Test
    fun noCountsANotAbstinentDayAndOffersTheRelapseSectionOfTheEmergencyArea() {
        val email = addAccount()
        seedYesterday(email, "ABSTINENT", 3)
        signIn(email)
        val counter = openCounterScreen().get()
        useLocalHour(12)

        openAbstinenceDialog(counter)
        rate(counter, 4)
        click(counter, DIALOG_ID_ABSTINENCE_COUNTER, R.id.noButton)

        assertEquals(AbstinenceCountType.NOT_ABSTINENT, dao.getAbstinenceCounterEntryByParticipantForDate(today)!!.abstinenceCountType)
        // Yesterday's days were all abstinent, so today's no is the only day not abstinent.
        assertEquals("1", counter.findViewById<TextView>(R.id.daysNotAbstinentCounter).text.toString())
        // The motivation dialog's positive button starts the emergency area. Robolectric only
        // records the intent, which is checked for its target class and for navigation data naming
        // RELAPSE.
        click(counter, DIALOG_ID_ABSTINENCE_MOTIVATION, R.id.positiveButton)
        val intent = shadowOf(counter).nextStartedActivity
        assertEquals(EmergencyAreaActivity_::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("EXTRA_COMPONENT_NAVIGATION_DATA")!!.contains("RELAPSE"))
    }

    @Test
    fun dialogsAreDueOnceADayFromTheStartOfTheDayAndOnlyInTheSmartAssistEntzApp() {
        val email = addAccount()
        seedYesterday(email, "ABSTINENT", 3)
        signIn(email)
        val screen = openCounterScreen()
        val counter = screen.get()
        useLocalHour(12)

        // this build is the Phoenix app: showing the screen opens none
        screen.pause().resume()
        // Idles the looper so any dialog that pausing and resuming had posted would already be
        // attached.
        waitUntil { true }
        assertTrue(fragments(counter).isEmpty())

        // before the day starts (04:30 local time): none
        useLocalHour(2)
        // At local 02:00 the day has not started, so even a direct call opens nothing.
        openAbstinenceDialog(counter)
        assertTrue(fragments(counter).isEmpty())

        // craving answered today, count not yet: the counter dialog comes at once, and only once
        useLocalHour(12)
        // Craving set but count type, count and count input time null means craving answered but
        // count not yet given, so the sequence starts at the counter dialog.
        dao.insertAbstinenceCounterEntry(AbstinenceCounterEntry(date = today, craving = 1, cravingInputDateTime = DateTime.now(),
            abstinenceCountType = null, abstinenceCount = null, abstinenceCountInputDateTime = null, createdBy = CreatedByUserType.PARTICIPANT))
        openAbstinenceDialog(counter)
        // Called twice: the second call must not add a dialog, so exactly one fragment, the
        // counter dialog, remains.
        openAbstinenceDialog(counter)
        assertNull(dialog(counter, DIALOG_ID_ABSTINENCE_CRAVING))
        assertNotNull(dialog(counter, DIALOG_ID_ABSTINENCE_COUNTER))
        assertEquals(1, fragments(counter).size)
        click(counter, DIALOG_ID_ABSTINENCE_COUNTER, R.id.yesButton)
        click(counter, DIALOG_ID_ABSTINENCE_CELEBRATION, R.id.continueButton)

        // answered today: none
        openAbstinenceDialog(counter)
        // After yes and the celebration, today's entry is complete, so a further call opens
        // nothing.
        assertTrue(fragments(counter).isEmpty())
    }

    @Test
    fun otherScreensAndUnfinishedOnboardingGetNoDialog() {
        signIn()
        // Opening the dashboard also marks onboarding finished, so the second case resets that
        // flag itself.
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        useLocalHour(12)

        // a screen outside the list of those that ask
        dashboard.presenter.componentNavigator.goToParkinsonRehasportQuestionnaire(dashboard.presenter.navigationComponentState)
        val questionnaire = start(dashboard)
        // Confirms the navigator reached the questionnaire's presenter before checking that it
        // opens no dialog.
        assertEquals(ParkinsonRehasportQuestionnairePresenter.COMPONENT_IDENTIFIER, questionnaire.presenter.componentIdentifier)
        openAbstinenceDialog(questionnaire)
        assertTrue(fragments(questionnaire).isEmpty())

        // onboarding not finished
        appPreferenceDao.putBoolean("onboarding_finished", false)
        // The counter screen is one that asks, so in this case only the reset onboarding flag
        // keeps it empty.
        dashboard.presenter.componentNavigator.goToAbstinenceCounter(dashboard.presenter.navigationComponentState)
        val counter = start(dashboard)
        openAbstinenceDialog(counter)
        assertTrue(fragments(counter).isEmpty())
    }

    private fun seedYesterday(email: String, type: String, count: Int) {
        // Input times a day back match the yesterday date. The remote id is fixed at 1, so seed
        // one entry per account.
        val at = System.currentTimeMillis() - DAY
        backend.seed(email, "/abstinence-counter-entries", jsonOf("remoteId" to 1, "date" to yesterday, "craving" to 2,
            "cravingInputDateTime" to at, "abstinenceCountType" to type, "abstinenceCount" to count,
            "abstinenceCountInputDateTime" to at, "createdBy" to "PARTICIPANT"))
    }

    /** the counter screen, opened from the dashboard (whose first showing finishes the onboarding) */
    private fun openCounterScreen(): ActivityController<Activity> {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // The dashboard's navigator starts the counter screen as an intent, which is built by hand
        // below.
        dashboard.presenter.componentNavigator.goToAbstinenceCounter(dashboard.presenter.navigationComponentState)
        val intent = shadowOf(dashboard).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /**
     * Builds the activity from the intent last recorded on [from] and casts it so its presenter is
     * reachable. If nothing was started, the intent is null and the call throws.
     */
    private fun start(from: Activity): AbstractPresenterActivity<*, *> {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            as AbstractPresenterActivity<*, *>
    }

    /** what BasePresenter.show() runs in the SmartAssistEntz app */
    private fun openAbstinenceDialog(activity: Activity) {
        val presenter = (activity as AbstractPresenterActivity<*, *>).presenter
        // The method is private on BasePresenter, so it is looked up on that class rather than on
        // the presenter's subclass, made accessible, and invoked with no arguments.
        BasePresenter::class.java.getDeclaredMethod("openAbstinenceDialog").apply { isAccessible = true }.invoke(presenter)
        // Idles the main looper once, so dialog fragments are attached before the caller inspects
        // them.
        waitUntil { true }
    }

    private fun fragments(activity: Activity) = (activity as AppCompatActivity).supportFragmentManager.fragments

    private fun dialog(activity: Activity, id: String): View? {
        // The lookup uses the dialog IDs as tags. A fragment that is still attached but whose
        // model is closed counts as absent, which the assertNull checks after saving and
        // continuing rely on.
        val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(id) as? DialogFragment<*, *>
        return fragment?.dialogModel?.takeIf { it.isOpen() }?.dialogView as View?
    }

    private fun click(activity: Activity, dialogId: String, buttonId: Int) {
        // !! makes a missing dialog fail the test at this point.
        dialog(activity, dialogId)!!.findViewById<View>(buttonId).performClick()
        waitUntil { true }
    }

    private fun rate(activity: Activity, index: Int) {
        val craving = dialog(activity, DIALOG_ID_ABSTINENCE_CRAVING)!!
        // Answers are found by tag, the index as a string, so index 3 selects the button tagged
        // "3". Continue then submits the rating.
        craving.findViewById<RadioGroup>(R.id.radioGroup).findViewWithTag<RadioButton>(index.toString()).performClick()
        craving.findViewById<Button>(R.id.continueButton).performClick()
        waitUntil { true }
    }
}

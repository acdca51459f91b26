/*
 * Tests follow-up actions under Robolectric. Actions are added on the stub backend per account and
 * the app signs in. openFromDashboard then calls a navigator method from a newly built dashboard
 * and builds whichever screen that starts. The selection's rows and the action's step checkboxes
 * are read from ListViews after a forced layout. Step changes are checked against the steps array
 * the backend holds for the action, dialogs are found by the tags their facades define, and the
 * links are checked through the intents the action screen starts.
 */
package org.alvilio.android.followup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.followup.FollowUpActionActivity_
import org.alvilio.android.dialogs.DialogFragment
import org.alvilio.kotlinnative.dialogs.followup.FollowUpAppropriateMeasureStartedDialogFacade.Companion.DIALOG_ID_FOLLOW_UP_APPROPRIATE_MEASURE_STARTED
import org.alvilio.kotlinnative.dialogs.followup.FollowUpArrangedMeetingDialogFacade.Companion.DIALOG_ID_FOLLOW_UP_ARRANGED_MEETING
import org.alvilio.kotlinnative.dialogs.followup.FollowUpAttendedFirstAppointmentDialogFacade.Companion.DIALOG_ID_FOLLOW_UP_ATTENDED_FIRST_APPOINTMENT
import org.alvilio.stubs.backend.jsonOf
import org.alvilio.stubs.backend.str
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Follow-up actions: the selection fetched from the backend, an action's steps, its dialogs and its call/website/maps links. */
class FollowUpActionsTest : AppTest() {

    /**
     * The five step types in the order of the action screen's checkboxes; after n steps are
     * checked, the backend should hold the first n of these as checked.
     */
    private val stepTypes = listOf("SelectedInstitution", "FirstContact", "ArrangedMeeting", "AttendedFirstAppointment", "AppropriateMeasureStarted")

    @Test
    fun actionsFetchedFromTheBackendAreListedAndOneOpens() {
        val email = signIn()
        // Added after sign-in; the wait below gives the selection time to pick them up.
        backend.addFollowUpAction(email, "Suchtberatung Mitte", jsonOf("type" to "Beratungsstelle", "street" to "Hauptstraße 1",
            "postalCode" to "10115", "city" to "Berlin"))
        val group = backend.addFollowUpAction(email, "Selbsthilfegruppe Nord")
        // An inactive action, which the selection leaves out: two rows for three actions.
        backend.addFollowUpAction(email, "Abgeschlossen", jsonOf("active" to false))

        val selection = openFromDashboard { it.goToFollowUpActionSelection(state(this)) }
        waitUntil { rows(selection).size == 2 }

        val rows = rows(selection)
        assertEquals(listOf("Suchtberatung Mitte", "Selbsthilfegruppe Nord"), rows.map { it.findViewById<TextView>(R.id.nameTextView).text.toString() })
        assertEquals("Beratungsstelle", rows[0].findViewById<TextView>(R.id.typeTextView).text.toString())
        // Postal code and city share one line, joined by a space; the second action has no type,
        // so its type line is hidden.
        assertEquals("10115 Berlin", rows[0].findViewById<TextView>(R.id.postalCodeAndCityTextView).text.toString())
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.typeTextView).visibility)
        rows[1].findViewById<View>(R.id.linearLayout).performClick()
        // The row click starts the action screen, which is built here; its navigation data carries
        // the group's uuid.
        val action = start(selection)
        assertEquals(FollowUpActionActivity_::class.java, action.javaClass)
        assertEquals("Selbsthilfegruppe Nord", action.findViewById<TextView>(R.id.institutionNameTextView).text.toString())
        assertTrue(action.intent.getStringExtra("EXTRA_COMPONENT_NAVIGATION_DATA")!!.contains(group))
    }

    @Test
    fun noActionShowsTheEmptyStateAndASingleActionOpensDirectly() {
        val email = signIn()

        val empty = openFromDashboard { it.goToFollowUpActionSelection(state(this)) }
        // With no action, the selection shows its empty layout in place of the content.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.contentEmptyLayout).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.contentLayout).visibility)

        backend.addFollowUpAction(email, "Suchtberatung Mitte")
        val selection = openFromDashboard { it.goToFollowUpActionSelection(state(this)) }
        waitUntil { rows(selection).size == 1 }
        // once the app holds exactly one active action, the selection goes straight to it
        val again = openFromDashboard { it.goToFollowUpActionSelection(state(this)) }
        // This screen finishes itself at once and has already started the action screen, which
        // start then builds.
        assertTrue(again.isFinishing)
        val action = start(again)
        assertEquals(FollowUpActionActivity_::class.java, action.javaClass)
    }

    @Test
    fun stepsAreCheckedInTurnAndSentToTheBackend() {
        val email = addAccount()
        val uuid = backend.addFollowUpAction(email, "Suchtberatung Mitte")
        signIn(email)
        val action = openFromDashboard { it.goToFollowUpAction(state(this), uuid) }

        // At first only the first step can be checked, and no step is checked.
        assertEquals(listOf(true, false, false, false, false), checkBoxes(action).map { it.isEnabled })
        assertTrue(checkBoxes(action).none { it.isChecked })
        checkBoxes(action)[0].performClick()

        // Checking a step enables the next one.
        waitUntil { checkBoxes(action)[1].isEnabled }
        // the inputs are enabled again last, after the list has been updated
        waitUntil { action.findViewById<View>(R.id.stepsListViewOverlay).visibility == View.GONE }
        // The backend now holds only the first step as checked.
        assertEquals(listOf("SelectedInstitution"), checkedSteps(email, uuid))
        assertEquals(listOf(true, false, false, false, false), checkBoxes(action).map { it.isChecked })
        // A checked step is disabled, so it cannot be unchecked from this screen.
        assertFalse(checkBoxes(action)[0].isEnabled)
    }

    @Test
    fun theLastThreeStepsEachOpenTheirDialog() {
        val email = addAccount()
        // The action arrives with its first two steps already checked, so the third is the next
        // one that can be checked.
        val uuid = backend.addFollowUpAction(email, "Suchtberatung Mitte", jsonOf("steps" to listOf(step("SelectedInstitution"), step("FirstContact"))))
        signIn(email)
        val action = openFromDashboard { it.goToFollowUpAction(state(this), uuid) }
        assertEquals(listOf(true, true, false, false, false), checkBoxes(action).map { it.isChecked })

        // the first an information, the two others celebrations
        listOf(Triple(2, DIALOG_ID_FOLLOW_UP_ARRANGED_MEETING, R.id.positiveButton),
            Triple(3, DIALOG_ID_FOLLOW_UP_ATTENDED_FIRST_APPOINTMENT, R.id.continueButton),
            Triple(4, DIALOG_ID_FOLLOW_UP_APPROPRIATE_MEASURE_STARTED, R.id.continueButton)).forEach { (index, dialogId, button) ->
            waitUntil { checkBoxes(action)[index].isEnabled }
            // For steps at indexes 2, 3 and 4: wait until the step is enabled, check it, wait for
            // its dialog, close it with that dialog's button and wait until it is no longer open.
            checkBoxes(action)[index].performClick()
            waitUntil { dialog(action, dialogId) != null }
            // The backend already holds the step as checked while its dialog is open; for index 2
            // that is the first three types.
            assertEquals(stepTypes.take(index + 1), checkedSteps(email, uuid))
            dialog(action, dialogId)!!.findViewById<View>(button).performClick()
            waitUntil { dialog(action, dialogId) == null }
        }
        // All five are checked after the last dialog closes.
        assertTrue(checkBoxes(action).all { it.isChecked })
    }

    @Test
    fun callWebsiteAndMapsOpenTheirApps() {
        val email = addAccount()
        val uuid = backend.addFollowUpAction(email, "Suchtberatung Mitte", jsonOf("street" to "Hauptstraße 1", "postalCode" to "10115",
            "city" to "Berlin", "phoneNumber" to "030 123456", "website" to "https://beratung.example"))
        val bareUuid = backend.addFollowUpAction(email, "Selbsthilfegruppe Nord")
        signIn(email)
        val action = openFromDashboard { it.goToFollowUpAction(state(this), uuid) }

        // The website line shows the address without its scheme, while the intent below carries
        // the full URL.
        assertEquals("beratung.example", action.findViewById<TextView>(R.id.websiteTextView).text.toString())
        action.findViewById<View>(R.id.phoneButton).performClick()
        shadowOf(action).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            // The number goes into an ACTION_DIAL tel URI unchanged, space included.
            assertEquals("tel:030 123456", it.data.toString())
        }
        action.findViewById<View>(R.id.websiteTextView).performClick()
        shadowOf(action).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://beratung.example", it.data.toString())
        }
        action.findViewById<View>(R.id.googleMapsTextView).performClick()
        shadowOf(action).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // The maps link is a geo URI at 0,0, with the action's address fields encoded into its
            // q parameter.
            assertEquals("geo:0,0?q=Hauptstra%C3%9Fe+1%2C%0A10115+Berlin", it.data.toString())
        }

        // an action without phone, website or full address offers none of them
        val bare = openFromDashboard { it.goToFollowUpAction(state(this), bareUuid) }
        listOf(R.id.phoneButton, R.id.phoneNumberTextView, R.id.websiteTextView, R.id.googleMapsTextView)
            .forEach { assertEquals(View.GONE, bare.findViewById<View>(it).visibility) }
    }

    /**
     * A step checked a day ago by the executing user coach; its uuid is built from the type, so
     * each type gives one distinct step.
     */
    private fun step(type: String) = jsonOf("uuid" to "step-$type", "type" to type, "executingUserUuid" to "coach",
        "executedAt" to System.currentTimeMillis() - DAY, "checked" to true)

    private fun checkedSteps(email: String, uuid: String): List<String> =
        (backend.received(email, "/follow-up-actions").first { it.str("uuid") == uuid }["steps"] as JsonArray)
            .map { it.jsonObject }.filter { it["checked"]!!.jsonPrimitive.content == "true" }.map { it.str("type")!! }

    /**
     * The dashboard presenter's navigation state, passed to each navigator call.
     */
    private fun state(activity: DashboardActivity_) = activity.presenter.navigationComponentState

    /** goes from the dashboard with the app's navigator and returns the screen it opens (after its background fetch) */
    private fun openFromDashboard(go: DashboardActivity_.(org.alvilio.kotlinnative.navigation.ComponentNavigator) -> Unit): Activity {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        dashboard.go(dashboard.presenter.componentNavigator)
        return start(dashboard)
    }

    private fun start(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // A fixed 300 ms of wall-clock time comes before the wait, instead of a condition on the
        // screen's contents.
        Thread.sleep(300)
        waitUntil { true }
        return screen
    }

    private fun rows(activity: Activity): List<View> = children(activity.findViewById(R.id.followUpActionsListView))

    private fun checkBoxes(activity: Activity): List<CheckBox> =
        children(activity.findViewById(R.id.stepsListView)).map { it.findViewById<CheckBox>(R.id.checkBox) }

    private fun children(list: ListView): List<View> {
        // ListView makes child views only for rows that fit, so it is measured and laid out 4000
        // pixels tall to give every item, all five steps included, a row view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun dialog(activity: Activity, id: String): View? {
        val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(id) as? DialogFragment<*, *>
        // Null when no fragment has the tag, when the fragment is not a DialogFragment, or when
        // its dialog is not open; waitUntil uses both outcomes, to see a dialog open and to see it
        // gone.
        return fragment?.dialogModel?.takeIf { it.isOpen() }?.dialogView as View?
    }
}

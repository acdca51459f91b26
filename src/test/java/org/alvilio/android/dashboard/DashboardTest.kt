/*
 * Robolectric tests of the dashboard screen. Each test first sets up what the dashboard reads when
 * it starts: backend messages or participant settings, task history, or the active training. It
 * then signs in, opens the dashboard through openDashboard, and checks the shown views. Clicks are
 * checked through the intents they start, read from the activity's shadow. The text and actions
 * helpers read views by id and the action grid's children in display order.
 */
package org.alvilio.android.dashboard

import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import org.alvilio.android.therapyplan.ScreenTest
import org.alvilio.android.R
import org.alvilio.android.components.avatar.AvatarSelectionActivity_
import org.alvilio.android.components.chat.NewChatActivity_
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.emergency.EmergencyAreaActivity_
import org.alvilio.android.components.favorites.FavoriteTasksActivity_
import org.alvilio.android.components.motivation.MyMotivationActivity_
import org.alvilio.android.components.settings.SettingsActivity_
import org.alvilio.android.components.therapyplan.TherapyPlanActivity_
import com.soywiz.klock.DateTime
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.alvilio.android.components.training.TrainingActivity_
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DashboardTest : ScreenTest() {

    /**
     * Converts the view's CharSequence to a String so it compares equal to a plain string literal.
     */
    private fun DashboardActivity_.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads only the grid's child views, not its adapter, so it sees the actions actually laid
     * out; tests wait until the expected count appears before reading them.
     */
    private fun DashboardActivity_.actions(): List<View> =
        findViewById<GridView>(R.id.actionList).let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }

    @Test
    fun dashboardShowsProfileTrainingAndActionsAndOpensTheirScreens() {
        val email = addAccount()
        // The coach message is added before signIn, so the first synchronization already knows it
        // and the coach badge starts at 1.
        backend.addCoachMessage(email, "Wie geht es dir?")
        signIn(email)
        val dashboard = openDashboard()

        // profile: avatar and name; a click opens the avatar selection in edit mode with the name filled in
        assertEquals("Anna", dashboard.text(R.id.profileName))
        // The shadow of the drawable records which resource it was created from, which is how the
        // avatar picture is identified.
        assertEquals(R.drawable.avatar_monica_circle, shadowOf(dashboard.findViewById<ImageView>(R.id.profileImage).drawable).createdFromResId)
        dashboard.findViewById<View>(R.id.profile).performClick()
        // Clicking the profile must start the avatar selection screen, whose username field is
        // then checked for the current name.
        val avatarSelection = nextScreen(dashboard, AvatarSelectionActivity_::class.java)
        assertEquals("Anna", avatarSelection.findViewById<EditText>(R.id.usernameInput).text.toString())

        // the training the first synchronization activated, before any task: the very first training
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.competenceCard).visibility)
        assertEquals("Atmung", dashboard.text(R.id.competenceNameTextView))
        // With no task history yet, the continue button carries the very-first-training label
        // rather than the ordinary continue text.
        assertEquals(dashboard.getString(R.string.dashboard_training_very_first_training_start_button), dashboard.text(R.id.trainingContinueButton))

        // Phoenix actions, each opening its screen; the coach action counts the unread coach messages, and a chat fetch
        // (as the chat sync job runs it) that brings a new one updates the count
        waitUntil { dashboard.actions().size == 4 }
        // The labels are checked in grid order, which is why the coach action is index 2 in the
        // badge checks below.
        assertEquals(listOf("Motivation", "Therapieplan", "Coach", "Favoriten"), dashboard.actions().map { it.findViewById<TextView>(R.id.textView).text.toString() })
        // Looks up the badge again on each call, so it follows the grid's current child views
        // after updates.
        fun badge(action: Int) = dashboard.actions()[action].findViewById<TextView>(R.id.badgeTextView)
        // Comparing a pair checks visibility and badge text in a single assertion.
        assertEquals(View.VISIBLE to "1", badge(2).visibility to badge(2).text.toString())
        assertEquals(View.GONE, badge(0).visibility)
        backend.addCoachMessage(email, "Hast du heute schon geübt?")
        // Runs the fetch on the main dispatcher, as the sync job would, so the dashboard's
        // reaction to the event happens on the UI thread.
        CoroutineScope(Dispatchers.Main).launch { serviceLocator.getValue(ChatMessageService::class).fetchAndSendEvent(Event.Origin.SystemInitiated) }
        // The badge only changes once the fetched second message has reached the dashboard, so the
        // test waits instead of asserting right away.
        waitUntil { badge(2).text.toString() == "2" }
        // Four actions are laid out in two columns; the control-group test expects three columns
        // for its three actions.
        assertEquals(2, dashboard.findViewById<GridView>(R.id.actionList).numColumns)
        // Each click's intent is taken with nextStartedActivity, which also removes it, so the
        // next click's intent is read fresh and the order of the list matters.
        val opened = listOf("Motivation", "Therapieplan", "Coach", "Favoriten").map { clickDashboardAction(dashboard, it); shadowOf(dashboard).nextStartedActivity.component!!.className }
        assertEquals(listOf(MyMotivationActivity_::class, TherapyPlanActivity_::class, NewChatActivity_::class, FavoriteTasksActivity_::class).map { it.java.name }, opened)

        // emergency and settings buttons
        assertEquals(EmergencyAreaActivity_::class.java.name, clickAndCatch(dashboard, dashboard.findViewById(R.id.emergencyButton)).component!!.className)
        // clickAndCatch fails with "nothing started" if the menu button starts no screen.
        assertEquals(SettingsActivity_::class.java.name, clickAndCatch(dashboard, dashboard.findViewById(R.id.menuButton)).component!!.className)
    }

    /**
     * Resolved from the service locator on every access rather than kept in a field.
     */
    private val therapyPlanHelper get() = serviceLocator.getValue(TherapyPlanHelper::class)

    @Test
    fun trainingCardShowsTheProgressOfTheActiveTrainingAndContinuesIt() {
        // Signs in with the default account instead of one created here.
        signIn()
        // one of the three tasks of the active training "Grundlagen" done in the therapy plan
        serviceLocator.getValue(TaskHistoryEntryDao::class).insertTaskHistoryEntry(TaskHistoryEntry(
            contentCategoryUuid = "10000000-0000-4000-8000-000000000001", competenceUuid = "20000000-0000-4000-8000-000000000001",
            trainingUuid = "30000000-0000-4000-8000-000000000001", taskUuid = "40000000-0000-4000-8000-000000000001",
            origin = TaskHistoryEntry.Origin.THERAPY_PLAN, category = Task.Category.Task, type = TaskHistoryEntry.Type.TextStandardTask,
            timestamp = DateTime.now(), data = "Termine", mimeType = null))
        // The dashboard is opened after the history entry is inserted, so the progress it reads at
        // start includes that entry.
        val dashboard = openDashboard()

        assertEquals("Training 1: Grundlagen", dashboard.text(R.id.trainingTitle))
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.trainingProgress).visibility)
        // One of three tasks done gives 1 × 100 / 3 = 33, truncated to a whole number.
        assertEquals(33, dashboard.findViewById<ProgressBar>(R.id.trainingProgress).progress)
        assertEquals(dashboard.getString(R.string.dashboard_training_continue_button), dashboard.text(R.id.trainingContinueButton))
        assertEquals(TrainingActivity_::class.java.name, clickAndCatch(dashboard, dashboard.findViewById(R.id.trainingContinueButton)).component!!.className)
    }

    @Test
    fun withoutActiveTrainingTheNextOneIsSuggestedAndChoosingItActivatesAndOpensIt() {
        signIn()
        // Passing null leaves no active training, which makes the dashboard show the
        // select-training card instead of the competence card.
        therapyPlanHelper.activateTraining(null)
        val dashboard = openDashboard()

        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.competenceCard).visibility)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.selectTrainingCard).visibility)
        assertEquals(dashboard.getString(R.string.dashboard_select_training_default_text), dashboard.text(R.id.selectTrainingDescription))
        // The button text is built from the suggested training's name and its competence's name.
        assertEquals("Mit „Grundlagen“ (Atmung) beginnen", dashboard.text(R.id.selectTrainingContinueButton))
        // the way to the therapy plan is offered only once the base competences are resolved
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.selectTrainingTherapyPlanButtonSecondary).visibility)

        // The single click both activates the suggested training and opens the training screen;
        // both effects are checked below.
        val intent = clickAndCatch(dashboard, dashboard.findViewById(R.id.selectTrainingContinueButton))
        assertEquals(TrainingActivity_::class.java.name, intent.component!!.className)
        // The active training now carries the UUID of the suggested training.
        assertEquals("30000000-0000-4000-8000-000000000001", therapyPlanHelper.activeTraining?.uuid)
    }

    @Test
    fun controlGroupHasNoCoachAndDeactivatedGamificationNoProfile() {
        val email = addAccount()
        // The participant's project group and gamification flag are changed before sign-in, so the
        // first synchronization picks them up.
        backend.updateParticipant(email, buildJsonObject {
            put("projectGroup", buildJsonObject { put("key", JsonPrimitive("KG")); put("gamificationDeactivated", JsonPrimitive(true)) })
        })
        signIn(email)
        val dashboard = openDashboard()

        // Without the coach action only three actions appear, so the wait is for three.
        waitUntil { dashboard.actions().size == 3 }
        assertEquals(listOf("Motivation", "Therapieplan", "Favoriten"), dashboard.actions().map { it.findViewById<TextView>(R.id.textView).text.toString() })
        assertEquals(3, dashboard.findViewById<GridView>(R.id.actionList).numColumns)

        // With gamification deactivated, the profile name stays empty.
        assertEquals("", dashboard.text(R.id.profileName))
        dashboard.findViewById<View>(R.id.profile).performClick()
        // Lets the click's effects settle before checking that no screen was started.
        waitUntil { true }
        // nextStartedActivity is null when the profile click started nothing.
        assertNull(shadowOf(dashboard).nextStartedActivity)
    }
}

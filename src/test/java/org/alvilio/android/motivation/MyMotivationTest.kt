/*
 * Tests the My motivation screen end to end against the stub backend. Each test adds an account
 * and seeds task-history entries with seedTextAnswer before signIn, so the app has them when the
 * participant is signed in. openFromDashboard then clicks the dashboard's My motivation action and
 * builds the activity from the intent that click started. The project's myMotivationTaskUuid list
 * decides which task fills which of the two task views, and the text or placeholder in each view
 * depends on whether that task has an answer.
 */
package org.alvilio.android.motivation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.dashboard.DashboardActionButton
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.kotlinnative.components.motivation.MyMotivationPresenter
import org.alvilio.stubs.backend.jsonOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** My motivation: the answers to the project's motivation tasks, from the task history; editing opens the task. */
class MyMotivationTest : AppTest() {

    /**
     * Task uuids used both to seed answers and to configure the project. The first test sets no
     * project, yet expects one filled task view for MOTIVATION_TASK, so it relies on the account's
     * default project naming that task alone.
     */
    companion object {
        const val MOTIVATION_TASK = "40000000-0000-4000-8000-000000000031"
        const val STRESS_TASK = "40000000-0000-4000-8000-000000000001"
    }

    @Test
    fun showsTheLatestAnswerAndEditingOpensTheTask() {
        val email = addAccount()
        val now = System.currentTimeMillis()
        // Two answers to the same task, two days and one day old: only the newer one, "Für meine
        // Gesundheit", may appear.
        seedTextAnswer(email, 1, MOTIVATION_TASK, "Für meine Familie", now - 2 * DAY)
        seedTextAnswer(email, 2, MOTIVATION_TASK, "Für meine Gesundheit", now - DAY)
        // Sign-in comes after seeding, so the answers are already in the backend when the app
        // fetches the history.
        signIn(email)

        val motivation = openFromDashboard()
        val task1 = motivation.findViewById<View>(R.id.motivationTaskView1)

        assertEquals(View.GONE, task1.findViewById<View>(R.id.placeholderTextView).visibility)
        assertEquals("Für meine Gesundheit", task1.findViewById<TextView>(R.id.textView).text.toString())
        // With only one motivation task in the project, the second view is hidden rather than left
        // empty.
        assertEquals(View.GONE, motivation.findViewById<View>(R.id.motivationTaskView2).visibility)

        task1.findViewById<View>(R.id.editButton).performClick()
        val intent = shadowOf(motivation).nextStartedActivity
        assertEquals(StandardTaskActivity_::class.java.name, intent.component!!.className)
        // The navigation extra has to name both the task and the MY_MOTIVATION origin, so the task
        // screen knows where it was opened from.
        val navigationData = intent.getStringExtra("EXTRA_COMPONENT_NAVIGATION_DATA")!!
        assertTrue(navigationData.contains(MOTIVATION_TASK))
        assertTrue(navigationData.contains("MY_MOTIVATION"))
    }

    @Test
    fun twoMotivationTasksOfTheProjectAndThePlaceholderOfOneNotAnsweredYet() {
        val email = addAccount()
        // The uuids are joined by ';' in order: MOTIVATION_TASK fills view 1 and STRESS_TASK fills
        // view 2.
        backend.updateParticipant(email, jsonOf("project" to jsonOf("myMotivationTaskUuid" to "$MOTIVATION_TASK;$STRESS_TASK")))
        // Only the second task gets an answer, so view 1 has to fall back to its placeholder.
        seedTextAnswer(email, 1, STRESS_TASK, "Die Arbeit", System.currentTimeMillis() - DAY)
        signIn(email)

        val motivation = openFromDashboard()
        val task1 = motivation.findViewById<View>(R.id.motivationTaskView1)
        val task2 = motivation.findViewById<View>(R.id.motivationTaskView2)

        assertEquals(View.VISIBLE, task1.findViewById<View>(R.id.placeholderTextView).visibility)
        assertEquals(motivation.getString(R.string.my_motivation_text_placeholder),
            task1.findViewById<TextView>(R.id.placeholderTextView).text.toString())
        // With no answer, the history entry container is hidden instead of shown empty.
        assertEquals(View.GONE, task1.findViewById<View>(R.id.taskHistoryEntryContainer).visibility)
        assertEquals("Die Arbeit", task2.findViewById<TextView>(R.id.textView).text.toString())
    }

    private fun seedTextAnswer(email: String, id: Long, taskUuid: String, text: String, at: Long) {
        // Picks the competence and training uuids that belong with the task. Any task other than
        // MOTIVATION_TASK gets the pair used for STRESS_TASK.
        val (competence, training) = if (taskUuid == MOTIVATION_TASK)
            "20000000-0000-4000-8000-000000000003" to "30000000-0000-4000-8000-000000000031"
        else "20000000-0000-4000-8000-000000000001" to "30000000-0000-4000-8000-000000000001"
        // id becomes the entry's remoteId, and at is a millisecond timestamp that decides which
        // answer counts as the latest.
        backend.seed(email, "/participants/task-history", jsonOf("remoteId" to id, "contentCategoryUuid" to "10000000-0000-4000-8000-000000000001",
            "competenceUuid" to competence, "trainingUuid" to training, "origin" to "MY_MOTIVATION", "taskUuid" to taskUuid,
            "category" to "Task", "type" to "TextStandardTask", "timestamp" to at, "data" to text))
    }

    /** the dashboard's "My motivation" action, clicked */
    private fun openFromDashboard(): Activity {
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        waitUntil { true }
        // The action is picked by the presenter's component identifier, not by its position in the
        // list.
        val button = buttons(dashboard.findViewById(R.id.actionList))
            .first { it.element.componentIdentifier == MyMotivationPresenter.COMPONENT_IDENTIFIER }
        // The click goes to the button's inner linearLayout, which carries the click handling.
        button.findViewById<View>(R.id.linearLayout).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val motivation = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        waitUntil { true }
        return motivation
    }

    /**
     * Only direct children of the action list are checked; any other kind of view is dropped by
     * filterIsInstance.
     */
    private fun buttons(group: ViewGroup): List<DashboardActionButton> =
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<DashboardActionButton>()
}

/*
 * Checks the coach tasks screen as a user reaches it: sign in, record one completed task, launch
 * to the dashboard, then ask the navigator to open coach tasks. The seeded data supplies the three
 * task names and the training counters. Clicking a row is checked through the intent Robolectric
 * records, not by building the task screen.
 */
package org.alvilio.android.therapyplan

import android.view.View
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.android.components.coachtasks.CoachTasksActivity_
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The tasks the coach assigned, reached through the navigator's goToCoachTasks, and one opened as a coach task. */
class CoachTasksTest : ScreenTest() {

    @Test
    fun coachTasksAreListedWithCompetenceTrainingAndCountAndOpenAsCoachTasks() {
        signIn()
        // This one recorded completion is why the first row reads "1x trainiert" while the second
        // stays at "0x trainiert".
        taskDone(TASK_1, TaskHistoryEntry.Type.TextStandardTask)
        val dashboard = launchApp() as DashboardActivity_
        // The test clicks no dashboard button here. It calls the navigator directly with the
        // dashboard presenter's navigation state, and nextScreen builds whatever activity that
        // call started.
        serviceLocator.getValue(ComponentNavigator::class).goToCoachTasks(dashboard.presenter.navigationComponentState)
        val coachTasks = nextScreen(dashboard, CoachTasksActivity_::class.java)

        // A hidden empty view means the list has entries.
        assertEquals(View.GONE, coachTasks.findViewById<View>(R.id.coachTasksEmptyContainerView).visibility)
        val items = recyclerItems(coachTasks.findViewById(R.id.coachTasksListView))
        assertEquals(listOf("Was stresst dich?", "Wie ruhig bist du?", "Drei tiefe Atemzüge"),
            items.map { it.findViewById<TextView>(R.id.nameTextView).text.toString() })
        // texts collects only visible, non-blank TextView strings in view order, so this pins both
        // the content and the order of the first row.
        assertEquals(listOf("Was stresst dich?", "Kompetenz: Atmung", "Training: Grundlagen", "1x trainiert"), texts(items[0]))
        assertEquals("0x trainiert", items[1].findViewById<TextView>(R.id.numberOfTimesTrainedTextView).text.toString())

        items[1].findViewById<View>(R.id.linearLayout).performClick()
        // The click only records the start; the task activity is never built, so its class and
        // data are read from the application shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StandardTaskActivity_::class.java.name, intent.component!!.className)
        assertTrue(navigationData(intent).contains(TASK_2))
        // A plain substring check: the navigation data must name the coach tasks origin as well as
        // the task.
        assertTrue(navigationData(intent).contains("COACH_TASKS"))
    }
}

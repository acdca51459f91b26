/*
 * Checks a training's task list and its favourites. Task history is seeded, then Grundlagen is
 * opened through the therapy plan. Rows come from the adapter in order: a done task, the next task
 * to do, and one not yet reached. Their state shows in the open button's visibility and the name
 * colour. Favourites are written to FavoriteTaskDao at once and reach the backend only after the
 * screen is paused.
 */
package org.alvilio.android.therapyplan

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.alvilio.android.R
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.dialogs.story.ShowStoryDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.stubs.backend.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A training: its tasks with description and done state, opening one, favourites. */
class TrainingTest : ScreenTest() {

    /**
     * Looked up on every access from the service locator.
     */
    private val favoriteTaskDao get() = serviceLocator.getValue(FavoriteTaskDao::class)

    private fun name(item: View) = item.findViewById<TextView>(R.id.nameTextView)

    @Test
    fun trainingListsItsTasksWithDescriptionAndStateAndOpensTheNextOne() {
        signIn()
        // With TASK_1 done, TASK_2 becomes the next task and TASK_3 is not yet reached.
        taskDone(TASK_1, TaskHistoryEntry.Type.TextStandardTask)
        val training = openGrundlagen()

        val (done, next, later) = items(training.findViewById(R.id.taskListView))
        assertEquals(listOf("Was stresst dich?", "Wie ruhig bist du?", "Drei tiefe Atemzüge"), listOf(done, next, later).map { name(it).text.toString() })
        assertEquals("Schreibe auf, was dich heute gestresst hat.", done.findViewById<TextView>(R.id.descriptionTextView).text.toString())
        assertEquals("Wie ruhig fühlst du dich gerade?", next.findViewById<TextView>(R.id.descriptionTextView).text.toString())
        // Only the next task shows an open button.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(done, next, later).map { it.findViewById<View>(R.id.openTaskButton).visibility })
        val blue = ContextCompat.getColor(app, R.color.mt_primary_blue)
        val grey = ContextCompat.getColor(app, R.color.mt_grey)
        // Reached tasks, whether done or next, are blue; the later one is grey.
        assertEquals(listOf(blue, blue, grey), listOf(done, next, later).map { name(it).currentTextColor })

        // a task not yet reached does not open
        later.findViewById<View>(R.id.container).performClick()
        // Clicking a row not yet reached starts nothing.
        assertNull(next(training))

        // Phoenix opens the task at once (no story dialog: SmartAssistEntz only)
        next.findViewById<View>(R.id.openTaskButton).performClick()
        assertNull(dialog(training, ShowStoryDialogFacade.DIALOG_ID_SHOW_STORY))
        // The task start is recorded on the application shadow and is not built.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StandardTaskActivity_::class.java.name, intent.component!!.className)
        assertTrue(navigationData(intent).contains(TASK_2))
        assertTrue(navigationData(intent).contains("THERAPY_PLAN"))
    }

    @Test
    fun favouriteToggleIsSavedAndUploadedButNotForTasksNotYetReached() {
        val email = signIn()
        val training = openGrundlagen()
        // Without any history only TASK_1 is reached, so the second row is skipped and the third
        // is not reached yet.
        val (first, _, later) = items(training.findViewById(R.id.taskListView))

        first.findViewById<View>(R.id.favoriteButton).performClick()
        assertNotNull(favoriteTaskDao.getFavoriteByTaskUuid(TASK_1))
        assertEquals("Aufgabe zu Favoriten hinzugefügt.", ShadowToast.getTextOfLatestToast())
        later.findViewById<View>(R.id.favoriteButton).performClick()
        // Tapping favourite on a task not yet reached saves nothing.
        assertNull(favoriteTaskDao.getFavoriteByTaskUuid(TASK_3))

        leave(training)
        // The upload is asynchronous after leaving the screen, so this polls for up to 30 seconds.
        waitUntil(30_000) { backend.received(email, "/favorite-tasks").isNotEmpty() }
        // Only TASK_1 reaches the backend, which confirms that the refused tap uploaded nothing.
        assertEquals(listOf(TASK_1), backend.received(email, "/favorite-tasks").map { it.str("taskUuid") })

        // A second tap on the same view removes the favourite again; this is checked only in the
        // local DAO.
        first.findViewById<View>(R.id.favoriteButton).performClick()
        assertNull(favoriteTaskDao.getFavoriteByTaskUuid(TASK_1))
    }
}

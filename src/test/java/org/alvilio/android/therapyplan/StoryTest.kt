/*
 * Checks the story flow. The test opens the Grundlagen training, shows the story dialog directly
 * through its facade, follows the positive button to the story screen, and then follows that
 * screen's continue button to the task. Story rows are taken from the adapter by position: text,
 * image, audio, an unchecked fourth item, then the footer. The final task start is read from the
 * application shadow, not built.
 */
package org.alvilio.android.therapyplan

import android.view.View
import android.widget.ListView
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.android.components.story.StoryActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.dialogs.story.ShowStoryDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The story of a competence: its content blocks, then on to the task it was opened for. */
class StoryTest : ScreenTest() {

    @Test
    fun showStoryDialogOpensTheStoryWhoseContinueButtonLeadsToTheTask() {
        signIn()
        val training = openGrundlagen()
        // SmartAssistEntz asks so before the first task of a competence (TrainingPresenter.onTaskClicked); this build is Phoenix
        val task = serviceLocator.getValue(TaskDao::class).getByUuid(TASK_1)
        // The dialog is invoked directly, with the competence held by the training presenter,
        // TASK_1 as the task and the therapy plan as origin. That origin must reappear in the
        // task's navigation data.
        serviceLocator.getValue(ShowStoryDialogFacade::class)
            .showShowStoryDialog(training, training.presenter, training.presenter.competence, task, TaskHistoryEntry.Origin.THERAPY_PLAN)
        val dialog = dialog(training, ShowStoryDialogFacade.DIALOG_ID_SHOW_STORY)!!
        assertTrue(texts(dialog).contains("Neue Kompetenz"))
        dialog.findViewById<View>(R.id.positiveButton).performClick()

        val story = nextScreen(training, StoryActivity_::class.java)
        assertEquals("Bens Atempause", story.supportActionBar!!.title)
        // The destructuring needs at least five adapter items, or it throws.
        val (text, image, audio, _, footer) = items(story.findViewById<ListView>(R.id.storyListView))
        assertEquals("Ben merkt, wie sein Atem schneller wird.", text.findViewById<TextView>(R.id.textView).text.toString().trim())
        assertEquals(View.VISIBLE, image.findViewById<View>(R.id.imageView).visibility)
        assertEquals(View.VISIBLE, audio.findViewById<View>(R.id.audioPlayer).visibility)

        footer.findViewById<View>(R.id.continueButton).performClick()
        // Continue finishes the story itself, and the task start is recorded on the application
        // rather than on the story activity.
        assertTrue(story.isFinishing)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StandardTaskActivity_::class.java.name, intent.component!!.className)
        assertTrue(navigationData(intent).contains(TASK_1))
        assertTrue(navigationData(intent).contains("THERAPY_PLAN"))
    }
}

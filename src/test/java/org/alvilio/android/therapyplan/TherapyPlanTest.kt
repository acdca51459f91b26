/*
 * Tests the therapy plan screen and the celebration dialogs that follow a task. Each test signs in
 * and sets up state with taskDone and planEntry. It then opens the plan and checks the competence
 * pages, the training rows with their progress, the dialogs, and which screen starts next. The
 * last test compares two runs of the same task: done from the coach task list it leaves the
 * training open, and done from the training it raises first the training and then the competence
 * celebration.
 */
package org.alvilio.android.therapyplan

import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import org.alvilio.android.R
import org.alvilio.android.components.coachtasks.CoachTasksActivity_
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.therapyplan.TherapyPlanActivity_
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.android.components.competenceselection.CompetenceSelectionActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.android.components.training.TrainingActivity_
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.dialogs.therapyplan.CompetenceCelebrationDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.CompetenceSelectionDisabledDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TherapyPlanInstructionsDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TrainingCelebrationDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TrainingDisabledDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The therapy plan: competences paged, their trainings with progress, its dialogs; the celebrations on the task screen. */
class TherapyPlanTest : ScreenTest() {

    /**
     * A getter, so each use resolves the helper from the current test's service locator.
     */
    private val helper get() = serviceLocator.getValue(TherapyPlanHelper::class)

    @Test
    fun therapyPlanPagesActiveCompetencesWithTheirTrainingsAndProgress() {
        signIn()
        // One task of the base training done gives "1 von 3" and a progress of 33, which is one
        // third as a whole percentage.
        taskDone(TASK_1, TaskHistoryEntry.Type.TextStandardTask)
        val plan = openTherapyPlan()

        // Only one competence is active, so the pager holds a single page.
        assertEquals(1, plan.findViewById<ViewPager>(R.id.pager).adapter!!.count)
        // The first row is the competence header, followed by one row per training.
        val (header, grundlagen, vertiefung) = items(page(plan, 0))
        assertEquals(listOf("Atmung", "Basiskompetenz", "Mit der Atmung zur Ruhe kommen."), texts(header))
        assertEquals(View.GONE, header.findViewById<View>(R.id.readMoreTextView).visibility) // the story button: SmartAssistEntz only
        assertEquals(listOf("Grundlagen", "Erste Übungen zur Atmung.", "1 von 3"), texts(grundlagen))
        assertEquals(33, grundlagen.findViewById<ProgressBar>(R.id.trainingProgress).progress)
        assertEquals(listOf("Vertiefung", "Atmung im Alltag.", "0 von 2"), texts(vertiefung))
        // The instructions dialog stays hidden while the base competence is still open.
        assertNull(dialog(plan, TherapyPlanInstructionsDialogFacade.DIALOG_ID_THERAPY_PLAN_INSTRUCTIONS)) // base competence still open

        grundlagen.findViewById<View>(R.id.linearLayout).performClick()
        val training = nextScreen(plan, TrainingActivity_::class.java)
        assertEquals("Grundlagen", training.supportActionBar!!.title)
    }

    /**
     * Until the base competence is done, an overlay covers the second training. Tapping it, or the
     * floating button, opens an explanatory dialog and starts no screen.
     */
    @Test
    fun disabledTrainingAndCompetenceSelectionExplainThemselvesUntilTheBaseCompetenceIsDone() {
        signIn()
        val plan = openTherapyPlan()

        val vertiefung = items(page(plan, 0))[2]
        assertEquals(View.VISIBLE, vertiefung.findViewById<View>(R.id.overlayView).visibility)
        vertiefung.findViewById<View>(R.id.overlayView).performClick()
        val disabled = dialog(plan, TrainingDisabledDialogFacade.DIALOG_ID_TRAINING_DISABLED)!!
        assertTrue(texts(disabled).contains("Erledige zunächst alle aktiven Trainings."))
        // next(plan) is null because the overlay tap started no activity.
        assertNull(next(plan))
        disabled.findViewById<View>(R.id.positiveButton).performClick()
        assertNull(dialog(plan, TrainingDisabledDialogFacade.DIALOG_ID_TRAINING_DISABLED))

        plan.findViewById<View>(R.id.floatingActionButton).performClick()
        assertTrue(texts(dialog(plan, CompetenceSelectionDisabledDialogFacade.DIALOG_ID_COMPETENCE_SELECTION_DISABLED)!!).contains("Bald gibt’s mehr"))
        assertNull(next(plan))
    }

    @Test
    fun theTherapyPlanKeepsItsPageWhenTheScreenRotates() {
        signIn()
        val rotated = Robolectric.buildActivity(TherapyPlanActivity_::class.java, openTherapyPlan().intent).setup().recreate().get()

        // After recreation the restored page is the only fragment, and its training row still
        // opens the training.
        val page = rotated.supportFragmentManager.fragments.single().requireView().findViewById<ListView>(R.id.trainingListView)
        items(page)[1].findViewById<View>(R.id.linearLayout).performClick()
        nextScreen(rotated, TrainingActivity_::class.java)
    }

    @Test
    fun onceTheBaseCompetenceIsDoneInstructionsLeadToTheCompetenceSelectionTheFirstTimeOnly() {
        signIn()
        // A Finish entry for the base competence stands in for having completed it.
        planEntry(ATMUNG, null, Action.Finish)

        val plan = openTherapyPlan()
        val instructions = dialog(plan, TherapyPlanInstructionsDialogFacade.DIALOG_ID_THERAPY_PLAN_INSTRUCTIONS)!!
        // The first time the plan is opened, the instructions dialog appears, and its button leads
        // to the competence selection.
        assertTrue(texts(instructions).contains("Ab jetzt freie Wahl"))
        instructions.findViewById<View>(R.id.positiveButton).performClick()
        nextScreen(plan, CompetenceSelectionActivity_::class.java)

        val again = openTherapyPlan()
        // On the next visit the instructions dialog is not shown, and the floating button opens
        // the selection directly.
        assertNull(dialog(again, TherapyPlanInstructionsDialogFacade.DIALOG_ID_THERAPY_PLAN_INSTRUCTIONS))
        again.findViewById<View>(R.id.floatingActionButton).performClick()
        nextScreen(again, CompetenceSelectionActivity_::class.java)
    }

    @Test
    fun theLastOpenTaskOfTheActiveTrainingCelebratesTheTrainingThenItsCompetenceButNotAsACoachTask() {
        signIn()
        // With the second training started and finished, and tasks 1 and 2 done, the third task of
        // "Grundlagen" is the last one left open.
        planEntry(ATMUNG, VERTIEFUNG, Action.Start) // "Vertiefung" was done before (test mode)
        planEntry(ATMUNG, VERTIEFUNG, Action.Finish)
        taskDone(TASK_1, TaskHistoryEntry.Type.TextStandardTask)
        taskDone(TASK_2, TaskHistoryEntry.Type.RatingStandardTask)

        // done as a coach task it does not count for the therapy plan
        val dashboard = launchApp() as DashboardActivity_
        serviceLocator.getValue(ComponentNavigator::class).goToCoachTasks(dashboard.presenter.navigationComponentState)
        val coachTasks = nextScreen(dashboard, CoachTasksActivity_::class.java)
        recyclerItems(coachTasks.findViewById(R.id.coachTasksListView))[2].findViewById<View>(R.id.linearLayout).performClick()
        val coachTask = done(nextScreen(coachTasks, StandardTaskActivity_::class.java))
        assertNull(dialog(coachTask, TrainingCelebrationDialogFacade.DIALOG_ID_TRAINING_CELEBRATION))
        // Doing the task from the coach list shows no celebration and leaves "Grundlagen"
        // unresolved.
        assertFalse(helper.isTrainingResolved(ATMUNG, GRUNDLAGEN))

        val training = openGrundlagen()
        items(training.findViewById(R.id.taskListView))[2].findViewById<View>(R.id.container).performClick()
        val task = done(nextScreen(training, StandardTaskActivity_::class.java))
        val trainingCelebration = dialog(task, TrainingCelebrationDialogFacade.DIALOG_ID_TRAINING_CELEBRATION)!!
        assertTrue(texts(trainingCelebration).contains("Training geschafft!"))
        assertTrue(helper.isTrainingResolved(ATMUNG, GRUNDLAGEN))
        // Once the training is resolved, no training is active any more.
        assertNull(helper.activeTraining)
        // Continuing from the training celebration brings up the competence celebration, and
        // continuing from that one closes it.
        trainingCelebration.findViewById<View>(R.id.continueButton).performClick()

        val competenceCelebration = dialog(task, CompetenceCelebrationDialogFacade.DIALOG_ID_COMPETENCE_CELEBRATION)!!
        assertTrue(texts(competenceCelebration).contains("Kompetenz geschafft!"))
        assertTrue(helper.isCompetenceResolved(ATMUNG))
        competenceCelebration.findViewById<View>(R.id.continueButton).performClick()
        assertNull(dialog(task, CompetenceCelebrationDialogFacade.DIALOG_ID_COMPETENCE_CELEBRATION))
    }

    /** the done button of the (no-action) task screen, clicked */
    private fun done(task: StandardTaskActivity_): StandardTaskActivity_ {
        // The same activity is returned, so the caller can look up the dialogs the click raised.
        task.findViewById<View>(R.id.standardTaskContentView).findViewById<View>(R.id.doneButton).performClick()
        return task
    }
}

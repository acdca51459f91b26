/*
 * Covers the competence selection screen. Each test signs in, records the base competence as
 * finished so that the therapy plan shows its first-time instructions, and follows those
 * instructions into the selection. Switches are flipped directly on item views built by the list's
 * adapter, and the screen is then paused with leave. The tests read the saved result from
 * TherapyPlanHelper and poll the stub backend until the upload arrives.
 */
package org.alvilio.android.therapyplan

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkManager
import org.alvilio.android.R
import org.alvilio.android.components.competenceselection.CompetenceSelectionActivity_
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.dialogs.competenceselection.RemoveLastCompetenceWarningDialogFacade
import org.alvilio.kotlinnative.dialogs.therapyplan.TherapyPlanInstructionsDialogFacade
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry.Action
import org.alvilio.stubs.backend.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Competences added to and removed from the therapy plan: saved, paged in the plan, uploaded. */
class CompetenceSelectionTest : ScreenTest() {

    /**
     * Looked up on every access, so each read goes to the service locator's current instance.
     */
    private val helper get() = serviceLocator.getValue(TherapyPlanHelper::class)

    /** base competence done: the therapy plan's first-time instructions lead to the selection */
    private fun openSelection(): CompetenceSelectionActivity_ {
        // Finishing ATMUNG is the precondition for the instructions dialog; without it the dialog
        // is absent and the !! below throws.
        planEntry(ATMUNG, null, Action.Finish)
        val plan = openTherapyPlan()
        dialog(plan, TherapyPlanInstructionsDialogFacade.DIALOG_ID_THERAPY_PLAN_INSTRUCTIONS)!!.findViewById<View>(R.id.positiveButton).performClick()
        return nextScreen(plan, CompetenceSelectionActivity_::class.java)
    }

    /**
     * items calls getView with no recycled view, so each call returns fresh views. A switch
     * toggled here goes through whatever listener the adapter bound to that new view.
     */
    private fun switches(selection: CompetenceSelectionActivity_) =
        items(selection.findViewById<ListView>(R.id.competenceListView)).map { it.findViewById<SwitchCompat>(R.id.competenceSwitch) }

    @Test
    fun anAddedCompetenceIsSavedUploadedAndPagedInTheTherapyPlan() {
        val email = signIn()
        val selection = openSelection()
        val items = items(selection.findViewById<ListView>(R.id.competenceListView))
        assertEquals(listOf("Atmung", "Motivation"), items.map { it.findViewById<TextView>(R.id.competenceName).text.toString() })
        // Only Atmung starts active, matching the finished base competence.
        assertEquals(listOf(true, false), switches(selection).map { it.isChecked })

        switches(selection)[1].isChecked = true
        // The helper's state is read only after the selection has been paused.
        leave(selection)

        assertEquals(listOf(ATMUNG, MOTIVATION), helper.activeCompetenceUuids)
        // The upload runs asynchronously, so this polls for up to 30 seconds for an
        // /app-preferences body whose key is the active competences preference and whose value
        // contains MOTIVATION.
        waitUntil(30_000) { backend.received(email, "/app-preferences").any { it.str("key") == "therapy_plan_active_competences" && it.str("value")!!.contains(MOTIVATION) } }
        val plan = openTherapyPlan()
        // There is one page per active competence, and page 1 is the newly added Motivation.
        assertEquals(2, plan.findViewById<ViewPager>(R.id.pager).adapter!!.count)
        val (header, zieleFinden) = items(page(plan, 1))
        assertEquals("Motivation", header.findViewById<TextView>(R.id.competenceName).text.toString())
        assertEquals("Ziele finden", zieleFinden.findViewById<TextView>(R.id.nameTextView).text.toString())
        // A gone overlay means Motivation's first training can be opened.
        assertEquals(View.GONE, zieleFinden.findViewById<View>(R.id.overlayView).visibility)
    }

    @Test
    fun removingTheActiveTrainingsCompetencePausesBothInTheUploadedTherapyPlanHistory() {
        val email = signIn()
        val selection = openSelection()
        switches(selection)[1].isChecked = true
        switches(selection)[0].isChecked = false
        leave(selection)

        assertEquals(listOf(MOTIVATION), helper.activeCompetenceUuids)
        // Removing ATMUNG also clears its active training.
        assertEquals(null, helper.activeTraining)
        // the selection saves after its upload has been started: the next screen left uploads the pauses
        waitUntil(30_000) { WorkManager.getInstance(app).getWorkInfosForUniqueWork("UPLOAD_JOB_IMMEDIATE_NAME").get().all { it.state.isFinished } }
        val plan = openTherapyPlan()
        assertEquals("Motivation", items(page(plan, 0))[0].findViewById<TextView>(R.id.competenceName).text.toString())
        leave(plan)
        // Two Pause entries are expected, one for the training and one for the competence.
        // Counting to 2, rather than checking for any entry, waits for both.
        waitUntil(30_000) { backend.received(email, "/therapy-plan-history-entries").count { it.str("action") == "Pause" } == 2 }
        val paused = backend.received(email, "/therapy-plan-history-entries").filter { it.str("action") == "Pause" }
        // Compared as a set, so the order in which the two entries arrive does not matter. The
        // competence entry carries no trainingUuid.
        assertEquals(setOf("Training" to GRUNDLAGEN, "Competence" to null), paused.map { it.str("type") to it.str("trainingUuid") }.toSet())
        assertTrue(paused.all { it.str("competenceUuid") == ATMUNG })
    }

    @Test
    fun removingTheLastCompetenceIsRefusedWithAWarning() {
        signIn()
        val selection = openSelection()

        val atmung = switches(selection)[0]
        atmung.isChecked = false
        // Unchecking the only active competence must show the warning dialog instead of applying
        // the change.
        assertTrue(texts(dialog(selection, RemoveLastCompetenceWarningDialogFacade.DIALOG_ID_REMOVE_LAST_COMPETENCE_WARNING)!!).contains("Auswahl treffen"))
        // The screen turns the switch back on.
        assertTrue(atmung.isChecked)
        leave(selection)
        // Even after the screen is paused, ATMUNG is still the only active competence.
        assertEquals(listOf(ATMUNG), helper.activeCompetenceUuids)
    }
}

/*
 * Plays the swipe game task end to end under Robolectric: each test signs in, opens the task
 * through ComponentNavigator, starts the resulting intent as a real activity and then drives it
 * with dialog button clicks and touch drags. openGame and next turn started intents into live
 * activities. dialogButton waits for a DialogFragment, found by its tag, to show before clicking.
 * swipe sends a down, move and up gesture, then idles the main looper until the next stimulus
 * appears or the activity finishes, and reports which feedback overlay was visible. Outcomes are
 * read from views, from TaskHistoryEntryDao and from the next started activity.
 * useSmartAssistEntzFlavour replaces the AppConfig binding for the rest of a test, so only games
 * opened after it see the changed flags.
 */
package org.alvilio.android.game

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.task.game.GameScoreActivity_
import org.alvilio.android.components.task.game.GameTaskActivity_
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocatorImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.identifier.createTypedBindingIdentifier
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.BindingProvider
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.InstanceBindingProvider
import org.alvilio.kotlinnative.dialogs.game.instructions.GameInstructionsDialogFacade
import org.alvilio.kotlinnative.dialogs.task.SkipTaskDialogFacade
import org.alvilio.kotlinnative.dialogs.task.TaskMotivationDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * serviceLocator, app, signIn and waitUntil come from AppTest; waitUntil lets the main looper go
 * on while its condition is checked.
 */
class GameTaskTest : AppTest() {

    companion object {
        /**
         * Task UUID of the seeded swipe game; it both opens the task and selects its history
         * entries.
         */
        const val GAME_TASK = "40000000-0000-4000-8000-000000000008"
        /** the seeded swipe game's stimuli (text -> positive) */
        val STIMULI = mapOf("Spazieren gehen" to true, "Freunde anrufen" to true, "Grübeln" to false, "Alles aufschieben" to false)
        /**
         * Expected drawable per stimulus text; its keys match STIMULI, so one shown text yields
         * both its correct side and its image.
         */
        val IMAGES = mapOf("Spazieren gehen" to R.drawable.avatar_monica_circle, "Freunde anrufen" to R.drawable.avatar_erica_circle,
            "Grübeln" to R.drawable.avatar_rita_circle, "Alles aufschieben" to R.drawable.avatar_ben_circle)
    }

    /**
     * A getter rather than a stored value, so each use looks the DAO up in the service locator at
     * that moment.
     */
    private val taskHistoryEntryDao get() = serviceLocator.getValue(TaskHistoryEntryDao::class)

    @Test
    fun swipeGameDecidesEachStimulusAndScoresTheCounts() {
        signIn()
        // The THERAPY_PLAN origin is what leads the score screen on to the motivation dialog and
        // the dashboard; the second test uses FAVORITE_TASKS instead.
        val game = openGame(TaskHistoryEntry.Origin.THERAPY_PLAN)

        // the instructions dialog opens first; the game starts when it is closed
        clickDialogButton(game, GameInstructionsDialogFacade.DIALOG_ID_GAME_INSTRUCTIONS, R.id.positiveButton)
        val progress = game.findViewById<ProgressBar>(R.id.progressBar)
        // One progress step per stimulus, so max equals the four stimuli.
        assertEquals(4, progress.max)

        // four stimuli one by one: three decided right (positive down, negative up), the last one wrong
        val shown = mutableListOf<String>()
        // right is true for rounds 1 to 3 and false for round 4, so exactly three decisions are
        // right and one is wrong.
        for (i in 1..4) {
            val text = stimulusText(game)
            shown += text
            assertEquals(IMAGES[text], shadowOf(game.findViewById<View>(R.id.stimulus).findViewById<ImageView>(R.id.imageView).drawable).createdFromResId)
            val right = i < 4
            // A positive stimulus is right when swiped down. For example, a negative stimulus such
            // as "Grübeln" goes up (down = false) in rounds 1 to 3; in round 4 the side is
            // negated, so it would go down.
            val overlay = swipe(game, down = if (right) STIMULI.getValue(text) else !STIMULI.getValue(text))
            assertEquals(if (right) R.id.feedbackRightDecisionOverlay else R.id.feedbackWrongDecisionOverlay, overlay)
            // Progress rises by exactly one per decision and equals the round number.
            assertEquals(i, progress.progress)
        }
        // Four shown texts whose set equals the four keys means each stimulus came exactly once,
        // in whatever order the game chose.
        assertEquals(STIMULI.keys, shown.toSet())
        // The fourth decision ends the game activity; swipe stops waiting on isFinishing because
        // no next stimulus appears.
        assertTrue(game.isFinishing)

        // the history entry holds each stimulus' result
        val entry = taskHistoryEntryDao.getTaskHistoryEntriesWithoutSkippedEntriesByTaskUuid(GAME_TASK).single()
        assertEquals(TaskHistoryEntry.Type.SwipeGameTask, entry.type)
        // Counts the per-stimulus results marked correct in the entry's JSON data: three, matching
        // the three right rounds.
        assertEquals(3, Regex("\"correctAnswer\":true").findAll(entry.data!!).count())

        // the score screen counts right and wrong decisions
        val score = next(game) as GameScoreActivity_
        // Three seconds of looper time let the score screen's delayed main-thread work run before
        // the counts and stars are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("3", score.findViewById<TextView>(R.id.rightReactions).text.toString())
        assertEquals("1", score.findViewById<TextView>(R.id.wrongReactions).text.toString())
        // Three of four right gives two filled stars; the second test pins 4 of 4 to three stars
        // and 2 of 4 to one.
        assertEquals(2, stars(score))

        // first task of the competence: the motivation dialog, then the dashboard (the game is the training's last task)
        score.findViewById<Button>(R.id.buttonNext).performClick()
        // Lets the click's posted work run so the motivation dialog can appear.
        waitUntil { true }
        clickDialogButton(score, TaskMotivationDialogFacade.DIALOG_ID_TASK_MOTIVATION, R.id.continueButton)
        assertTrue(score.isFinishing)
        // The game is the training's last task, so the motivation dialog leads to the dashboard.
        assertEquals(DashboardActivity_::class.java.name, shadowOf(score).nextStartedActivity.component!!.className)
    }

    @Test
    fun starsFollowTheShareOfRightDecisionsAndAScoreOutsideTheTherapyPlanJustCloses() {
        signIn()
        val game = openGame(TaskHistoryEntry.Origin.FAVORITE_TASKS)
        val navigator = serviceLocator.getValue(ComponentNavigator::class)

        // Opens the score screen directly with 4 right and 0 wrong, with no play. Each call is
        // followed by next at once, so every score activity is paired with its own counts.
        navigator.goToGameScore(game.presenter.navigationComponentState, GAME_TASK, TaskHistoryEntry.Origin.FAVORITE_TASKS, 4, 0)
        val perfect = next(game)
        navigator.goToGameScore(game.presenter.navigationComponentState, GAME_TASK, TaskHistoryEntry.Origin.FAVORITE_TASKS, 2, 2)
        val half = next(game)
        // One idle serves both score screens before their stars are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(3, stars(perfect))
        assertEquals(1, stars(half))

        // no motivation dialog, no dashboard: back to where the task was opened
        half.findViewById<Button>(R.id.buttonNext).performClick()
        waitUntil { true }
        // Outside the therapy plan no motivation dialog is added and nothing new is started; the
        // score screen just finishes.
        assertNull(half.supportFragmentManager.findFragmentByTag(TaskMotivationDialogFacade.DIALOG_ID_TASK_MOTIVATION))
        assertTrue(half.isFinishing)
        assertNull(shadowOf(half).nextStartedActivity)
    }

    @Test
    fun helpReopensTheInstructionsAndQuittingFromPauseLeavesNoEntry() {
        signIn()
        val game = openGame(TaskHistoryEntry.Origin.FAVORITE_TASKS)
        clickDialogButton(game, GameInstructionsDialogFacade.DIALOG_ID_GAME_INSTRUCTIONS, R.id.positiveButton)
        // Remembered so the text can be compared after the help round trip.
        val first = stimulusText(game)

        // help pauses the game with the instructions; closing them goes on with the same stimulus
        game.findViewById<View>(R.id.helpButton).performClick()
        clickDialogButton(game, GameInstructionsDialogFacade.DIALOG_ID_GAME_INSTRUCTIONS, R.id.positiveButton)
        assertEquals(first, stimulusText(game))
        // A right swipe, so progress must show exactly one decision.
        swipe(game, down = STIMULI.getValue(first))
        assertEquals(1, game.findViewById<ProgressBar>(R.id.progressBar).progress)

        // pause, then quit: the game ends without a history entry and without a score
        game.findViewById<View>(R.id.pauseButton).performClick()
        // The pause dialog is a plain AlertDialog rather than a tagged DialogFragment, so it is
        // taken as the latest dialog.
        val pause = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(game.getString(R.string.game_pause_quit), pause.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        pause.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { true }
        assertTrue(game.isFinishing)
        // Even with one stimulus already decided, quitting stores no history entry.
        assertTrue(taskHistoryEntryDao.getTaskHistoryEntriesWithoutSkippedEntriesByTaskUuid(GAME_TASK).isEmpty())
        assertNull(shadowOf(game).nextStartedActivity)
    }

    @Test
    fun skipIsOfferedOnlyInTheSmartAssistEntzFlavourAndGoesThroughTheSkipDialog() {
        signIn()
        // this build's flavour (Phoenix) offers no skip in the instructions
        val phoenixGame = openGame(TaskHistoryEntry.Origin.THERAPY_PLAN)
        // With the default configuration the instructions' negative (skip) button exists but is
        // GONE.
        assertEquals(View.GONE, dialogButton(phoenixGame, GameInstructionsDialogFacade.DIALOG_ID_GAME_INSTRUCTIONS, R.id.negativeButton).visibility)

        // Must come after the first openGame, so that game keeps the default flags and only the
        // next one sees the changed config.
        useSmartAssistEntzFlavour()
        val game = openGame(TaskHistoryEntry.Origin.THERAPY_PLAN)
        // skip, then close the skip dialog: the game starts
        clickDialogButton(game, GameInstructionsDialogFacade.DIALOG_ID_GAME_INSTRUCTIONS, R.id.negativeButton)
        // Dismissing the skip dialog returns to the game, which then shows a stimulus.
        clickDialogButton(game, SkipTaskDialogFacade.DIALOG_ID_SKIP_TASK, R.id.dismissButton)
        assertTrue(stimulusText(game) in STIMULI.keys)

        // skip from the help: the task is registered as skipped, and the training's last task leads to the dashboard
        game.findViewById<View>(R.id.helpButton).performClick()
        clickDialogButton(game, GameInstructionsDialogFacade.DIALOG_ID_GAME_INSTRUCTIONS, R.id.negativeButton)
        clickDialogButton(game, SkipTaskDialogFacade.DIALOG_ID_SKIP_TASK, R.id.positiveButton)
        // Reads the entries for upload, keeps this task's entries and expects exactly one, of type
        // Skipped.
        assertEquals(listOf(TaskHistoryEntry.Type.Skipped), taskHistoryEntryDao.getTaskHistoryEntriesForUpload().filter { it.taskUuid == GAME_TASK }.map { it.type })
        assertTrue(game.isFinishing)
        assertEquals(DashboardActivity_::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
    }

    /** only the SmartAssistEntz flavour offers skipping a task: the app's configuration as that flavour would have it */
    private fun useSmartAssistEntzFlavour() {
        // Taken before the swap; the delegate below forwards every member except the two flags to
        // it.
        val phoenix = serviceLocator.getValue(AppConfig::class)
        // Reaches into ServiceLocatorImpl's private bindings map and replaces the AppConfig entry
        // under its typed identifier. Only lookups made after this see the new object.
        val field = ServiceLocatorImpl::class.java.getDeclaredField("bindings").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(serviceLocator) as MutableMap<String, BindingProvider<*>>)[createTypedBindingIdentifier(AppConfig::class).identifier] =
            InstanceBindingProvider(object : AppConfig by phoenix {
                override val isPhoenixApp = false
                override val isSmartAssistEntzApp = true
            })
    }

    /**
     * Opens the task as if called from outside the app (no navigation state) and starts the intent
     * it produces.
     */
    private fun openGame(origin: TaskHistoryEntry.Origin): GameTaskActivity_ {
        serviceLocator.getValue(ComponentNavigator::class).goToTask(null, GAME_TASK, origin, methodCallFromOutsideApp = true)
        val game = start(shadowOf(app).nextStartedActivity) as GameTaskActivity_
        // Clears the remaining intents the app started during sign-in, so later
        // nextStartedActivity reads on the app do not return them.
        shadowOf(app).clearNextStartedActivities() // the sign-in's screens
        return game
    }

    /**
     * Builds the activity named by the intent's component and runs Robolectric's setup() (create,
     * start, resume, visible). A missing component fails with a NullPointerException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Starts whatever activity the given activity launched last and was not yet taken.
     */
    private fun next(activity: Activity): FragmentActivity = start(shadowOf(activity).nextStartedActivity) as FragmentActivity

    /**
     * Waits until the fragment with that tag is a DialogFragment whose dialog is showing, then
     * looks the button up in the dialog's views.
     */
    private fun dialogButton(activity: FragmentActivity, dialogId: String, buttonId: Int): View {
        waitUntil { (activity.supportFragmentManager.findFragmentByTag(dialogId) as? DialogFragment)?.dialog?.isShowing == true }
        return (activity.supportFragmentManager.findFragmentByTag(dialogId) as DialogFragment).dialog!!.findViewById(buttonId)
    }

    /**
     * After the click, waitUntil lets the resulting main-thread work run before the caller checks
     * anything.
     */
    private fun clickDialogButton(activity: FragmentActivity, dialogId: String, buttonId: Int) {
        dialogButton(activity, dialogId, buttonId).performClick()
        waitUntil { true }
    }

    /**
     * Counts only stars whose alpha is exactly 1f, so a star still fading in is not counted.
     */
    private fun stars(score: Activity) =
        listOf(R.id.filledStar1, R.id.filledStar2, R.id.filledStar3).count { score.findViewById<View>(it).alpha == 1f }

    private fun stimulusText(game: Activity) =
        game.findViewById<View>(R.id.stimulus).findViewById<TextView>(R.id.textView).text.toString()

    /** drags the stimulus down (positive) or up (negative), lets it fly out of the screen; returns the feedback overlay shown */
    private fun swipe(game: Activity, down: Boolean): Int {
        // Drag geometry: from the frame's centre by half its height. For a frame 800 px high the
        // move goes to y + 200 and the release to y + 400 (down) or y - 400 (up).
        val frame = game.findViewById<View>(R.id.frame)
        val x = frame.width / 2f
        val y = frame.height / 2f
        val dy = if (down) frame.height / 2f else -frame.height / 2f
        // The three events share one down time and are 50 ms apart.
        val t = SystemClock.uptimeMillis()
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0))
        // Read after the release; a change of this text marks that the stimulus was decided.
        val before = stimulusText(game)
        // The deadline is set in uptime milliseconds; failing to decide in time fails with
        // "stimulus not decided".
        val deadline = SystemClock.uptimeMillis() + 5_000
        var overlay = 0
        // Also stops on isFinishing, since after the last stimulus no new text appears.
        while (stimulusText(game) == before && !game.isFinishing) {
            assertTrue("stimulus not decided", SystemClock.uptimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Keeps the last overlay seen as visible; when none is visible the earlier value
            // stays, so an overlay hidden again before the text changes is still reported.
            overlay = listOf(R.id.feedbackRightDecisionOverlay, R.id.feedbackWrongDecisionOverlay)
                .firstOrNull { game.findViewById<View>(it).visibility == View.VISIBLE } ?: overlay
        }
        // 0 if neither overlay was ever seen.
        return overlay
    }
}

/*
 * Hosts a game task: the activity picks a game fragment from the presenter's task, adds it to
 * gameFrame, and passes pause, resume, help and mode-switch clicks on to it. Its public methods
 * handle permission checks, skipping, right and wrong feedback overlays, progress and the end of
 * the game, with the presenter supplying settings and navigation. initialize must run first,
 * because vibrator and fragment are lateinit and every later method reads them. When the game
 * finishes, a StimuliGameFragment's results are stored as a history entry and counted into a score
 * screen.
 */
package org.alvilio.android.components.task.game

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.soywiz.klock.DateTime
import kotlinx.android.synthetic.main.activity_game_task.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread
import org.alvilio.android.R
import org.alvilio.android.components.task.TaskActivity
import org.alvilio.android.components.task.game.types.GameFragment
import org.alvilio.android.components.task.game.types.StimuliGameFragment
import org.alvilio.android.components.task.game.types.swipe.SwipeGameFragment_
import org.alvilio.kotlinnative.components.task.game.GameTaskPresenter
import org.alvilio.kotlinnative.components.task.game.GameTaskView
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.model.database.content.task.GameTask

@SuppressLint("Registered")
@EActivity(R.layout.activity_game_task)
open class GameTaskActivity : TaskActivity<GameTaskView, GameTaskPresenter, GameTask>(), GameTaskView {

    /**
     * Set in initialize; reading either field before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vibrator: Vibrator
    private lateinit var fragment: GameFragment

    /**
     * Unix milliseconds taken from klock when initialize runs.
     */
    private var gameStartTimestamp = 0L

    /**
     * Holds the last value passed to showHelp, so it is true only when help came from the help
     * button.
     */
    var helpOpenedByUser: Boolean = false

    override fun createPresenter(): GameTaskPresenter {
        return GameTaskPresenter(serviceLocator, this)
    }

    override fun initialize() {
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        gameStartTimestamp = DateTime.now().unixMillisLong

        hideActionBar()

        // A task that is not a swipe game still gets a swipe fragment after the error is logged,
        // so fragment is always assigned.
        fragment = when {
            presenter.task.isSwipeGame() -> SwipeGameFragment_.builder().build()
            else -> {
                logger.e("Unimplemented game type ${presenter.task}")
                SwipeGameFragment_()
            }
        }
        // commit() only schedules the transaction, so the fragment is not attached yet when this
        // returns.
        supportFragmentManager.beginTransaction().add(R.id.gameFrame, fragment).commit()

        if (presenter.isGamificationDeactivated()) {
            // INVISIBLE rather than GONE keeps the bar's layout space.
            progressBar.visibility = View.INVISIBLE
        }
    }

    fun checkPermissions() {
        val requiredPermissions = fragment.getRequiredPermissions()
        // With no permissions the views are set up at once; otherwise that waits for
        // onPermissionsGranted.
        if (requiredPermissions.isEmpty()) {
            initializeAfterPermissions()
        } else {
            permissionsHelper.permissions = requiredPermissions.toTypedArray()
            // The info text is set only when the fragment gives a resource id.
            fragment.getPermissionInfoResource()?.let { permissionsHelper.requestPermissionInfo = getString(it) }

            permissionsHelper.checkPermissionsOrRequest()
        }
    }

    override fun onPermissionsGranted() {
        super.onPermissionsGranted()

        initializeAfterPermissions()
    }

    private fun initializeAfterPermissions() {
        fragment.initializeViews()
    }

    override fun onBackPressed() {
        // Back opens the pause dialog instead of closing the task.
        pauseButtonClicked()
    }

    @Click(R.id.pauseButton)
    protected fun pauseButtonClicked() {
        pauseGame("pauseButtonClicked()")
        val confirmDialog = AlertDialog.Builder(this@GameTaskActivity)
                .setTitle(resources!!.getString(R.string.game_pause_title))
                .setMessage(resources!!.getString(R.string.game_pause_message))
                .setPositiveButton(resources!!.getString(R.string.game_pause_continue)) { _, _ ->
                    resumeGame()
                }
                .setNegativeButton(resources!!.getString(R.string.game_pause_quit)) { _, _ ->
                    presenter.statisticEventLogger.logTaskCanceled()
                    finish()
                }
                .setCancelable(false)
                .create()
        confirmDialog.show()
    }

    private fun pauseGame(logOrigin: String) {
        // Pause and resume both use PauseOrigin.User; logOrigin only names the caller.
        fragment.pauseGame(GameFragment.PauseOrigin.User, logOrigin)
    }

    private fun resumeGame() {
        fragment.resumeGame(GameFragment.PauseOrigin.User)
    }

    @Click(R.id.helpButton)
    protected fun helpButtonClicked() {
        pauseGame("helpButtonClicked()")
        // The game stays paused here; nothing in this method resumes it.
        showHelp(true)
    }

    fun isSkipButtonEnabled(): Boolean {
        return presenter.isSkipButtonEnabled()
    }

    fun skipGameTask(onDismissCallback: () -> Unit) {
        // On confirm, the skip is registered and the presenter moves on once the training check
        // completes; on dismiss, the caller's callback runs.
        skipTaskDialogFacade.showSkipTaskDialog(this, {
            registerTaskSkipped()
            checkIfTrainingDone {
                presenter.finishComponentOrGoToDashboard()
            }
        }, {
            onDismissCallback()
        })
    }

    fun showHelp(openedByUser: Boolean) {
        helpOpenedByUser = openedByUser
        fragment.showInstructions(helpOpenedByUser)
    }

    @Click(R.id.switchButton)
    protected fun switchButtonClicked() {
        fragment.switchGameMode(switchButton)
    }

    fun showLoadingAnimation(@StringRes messageStringResource: Int) {
        loadingOverlay!!.visibility = View.VISIBLE
    }

    fun hideLoadingAnimation() {
        loadingOverlay!!.visibility = View.GONE
    }

    fun feedbackRightDecision() {
        feedbackRightDecisionOverlay!!.visibility = View.VISIBLE
        if (presenter.isGamificationDeactivated()) {
            feedbackRightDecisionOverlayImage.visibility = View.GONE
        }
        hideFeedbackImage()
    }

    fun feedbackWrongDecision() {
        // Only a wrong answer vibrates, for 1000 ms.
        vibrator.vibrate(1000)
        feedbackWrongDecisionOverlay!!.visibility = View.VISIBLE
        // With gamification off, the coloured overlay still shows but its image is hidden.
        if (presenter.isGamificationDeactivated()) {
            feedbackWrongDecisionOverlayImage.visibility = View.GONE
        }
        hideFeedbackImage()
    }

    // the feedback overlay stays up for a moment, then the next stimulus comes
    @UiThread(delay = 500)
    protected open fun hideFeedbackImage() {
        // Both overlays are cleared whichever one was shown, 500 ms after the feedback call.
        feedbackRightDecisionOverlay!!.visibility = View.GONE
        feedbackWrongDecisionOverlay!!.visibility = View.GONE
        notifyAnimationFinished()
    }

    protected open fun notifyAnimationFinished() {
        // After the delay the fragment may no longer be added, so the callback is skipped.
        if (fragment.isAdded) {
            fragment.onFeedbackAnimationFinished()
        }
    }

    fun setProgressMax(max: Int) {
        progressBar.max = max
    }

    fun setProgressStatus(progress: Int) {
        // Animated progress is only available from API 24.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true)
        } else {
            progressBar.progress = progress
        }

        // This compares the argument exactly: with max 20, a call with 20 hides the pause button.
        if (progressBar.max == progress) {
            pauseButton.visibility = View.GONE
        }
    }

    fun onGameFinished() {
        presenter.statisticEventLogger.logTaskResolved()
        // Only a StimuliGameFragment has results to score; any other type throws.
        if (fragment is StimuliGameFragment) {
            val results = (fragment as StimuliGameFragment).results
            registerTaskHistoryEntry(fragment.gameTaskType, presenter.convertGameResultData(results))
            // For example, 7 results with 5 correct give correctCount 5 and incorrectCount 2.
            val correctCount = results.count { it.correctAnswer }
            val incorrectCount = results.count { !it.correctAnswer }
            presenter.goToGameScore(correctCount, incorrectCount)
            // The score screen is requested first, then this activity closes.
            finish()
        } else {
            throw IllegalStateException("unexpected game type ${fragment.gameTaskType}")
        }
    }
}

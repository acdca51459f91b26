/*
 * Base fragment for a game screen hosted by GameTaskActivity. initialize() takes the task from the
 * activity's presenter, picks the game data for gameTaskType, clears the pause state and asks the
 * activity to check permissions, so it has to run before anything reads the lateinit fields.
 * Pausing and resuming share one paused origin, which decides when the subclass hooks fire. The
 * instructions dialog starts or resumes the game when it closes. Start, pause, resume and tutorial
 * events go to the presenter's statistic logger.
 */
package org.alvilio.android.components.task.game.types

import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import org.alvilio.android.components.task.game.GameTaskActivity
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.game.instructions.GameInstructionsDialogFacade
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.GameTask
import org.alvilio.kotlinnative.model.database.content.task.GameTaskData

/**
 * The base class for all game fragments.
 */
abstract class GameFragment : Fragment(), ServiceLocatorAware {

    /**
     * Subclass hooks, run by startGame, pauseGame and resumeGame only when the state actually
     * changes.
     */
    protected open fun onResumeGame() {}
    protected open fun onPauseGame() {}
    protected open fun onStartGame() {}
    /**
     * Set in initialize(); reading them earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var gameActivity : GameTaskActivity
    protected lateinit var game : GameTask
    protected lateinit var gameData: GameTaskData

    /**
     * Holds who paused the game, or NotPaused while it runs; a User pause outranks an
     * ActivityLifecycle pause.
     */
    protected lateinit var paused : PauseOrigin
    enum class PauseOrigin {
        NotPaused, User, ActivityLifecycle
    }
    abstract val gameTaskType: TaskHistoryEntry.Type
    protected abstract val gameTypeNameResource: Int
    protected abstract val gameTypeInstructionsResource: Int

    open fun initializeViews() {
        gameActivity.showHelp(false)
    }


    /**
     * Called when the feedback animation has finished.
     */
    abstract fun onFeedbackAnimationFinished()

    /**
     * Both are resolved through the service locator delegates when first read.
     */
    protected val logger: Logger by getServiceLocator().getLogger(this)
    protected val gameInstructionsDialogFacade: GameInstructionsDialogFacade by getServiceLocator().get()

    open fun getRequiredPermissions(): List<String> = listOf()

    open fun getPermissionInfoResource(): Int? = null

    open fun initialize() {
        gameActivity = activity as GameTaskActivity
        game = gameActivity.presenter.task

        // Only SwipeGameTask has a data mapping and any other type throws IllegalStateException;
        // the !! throws if the task has no swipe data.
        when (gameTaskType) {
            TaskHistoryEntry.Type.SwipeGameTask -> {
                gameData = game.swipeGameData!!
            }

            else -> throw IllegalStateException("unknown game type $gameTaskType")
        }

        paused = PauseOrigin.NotPaused

        gameActivity.checkPermissions()
    }

    fun switchGameMode(imageButton: ImageButton) {
        // TODO implement
    }

    /**
     * When the user opened the dialog, closing it clears the User pause, while an automatic
     * showing starts the game instead; the negative action hands the same callback to the
     * activity's skip flow.
     */
    fun showInstructions(openedByUser: Boolean) {
        val unpauseGame = {
            if (openedByUser) {
                resumeGame(PauseOrigin.User)
            }
            else {
                startGame()
            }
        }
        val actionListener = object : AlvilioDialogActionListener() {
            override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                super.onPositiveAction(dialog)
                gameActivity.presenter.statisticEventLogger.logGameTutorialHide()
                unpauseGame()
            }

            override fun onNegativeAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                super.onNegativeAction(dialog)
                gameActivity.skipGameTask { unpauseGame() }
            }
        }

        gameInstructionsDialogFacade.showShowGameInstructionsDialog(
            view = gameActivity,
            title = getString(gameTypeNameResource),
            text = getString(gameTypeInstructionsResource),
            showSkipButton = gameActivity.isSkipButtonEnabled(),
            actionListener = actionListener
        )

        if (openedByUser) {
            gameActivity.presenter.statisticEventLogger.logGameTutorialShow()
        } else {
            gameActivity.presenter.statisticEventLogger.logGameTutorialAutoShow()
        }
    }

    /**
     * The pause is recorded with a lifecycle origin before the framework's onPause runs.
     */
    override fun onPause() {
        pauseGame(PauseOrigin.ActivityLifecycle, "onPause()")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumeGame(PauseOrigin.ActivityLifecycle)
    }

    fun startGame() {
        gameActivity.presenter.statisticEventLogger.logGameStart()
        onStartGame()
    }

    /**
     * A User origin clears any pause, and a lifecycle origin clears only a lifecycle pause; e.g.
     * paused = User and onResume passes ActivityLifecycle, so the game stays paused until the user
     * resumes it.
     */
    fun resumeGame(origin: PauseOrigin) {
        if (paused == PauseOrigin.NotPaused) {
            logger.e("game was not paused!")
        }
        else if (origin == paused || origin == PauseOrigin.User) {
            gameActivity.presenter.statisticEventLogger.logTaskResumed()
            paused = PauseOrigin.NotPaused
            onResumeGame()
        }
    }

    /**
     * The event is logged on every call. Only the first pause sets the origin and calls
     * onPauseGame; a later User pause just raises the origin to User without calling the hook
     * again.
     */
    fun pauseGame(origin: PauseOrigin, logOrigin: String) {
        gameActivity.presenter.statisticEventLogger.logTaskPaused(logOrigin)

        if (paused == PauseOrigin.NotPaused) {
            paused = origin
            onPauseGame()
        }
        else if (origin == PauseOrigin.User) {
            paused = PauseOrigin.User
        }
    }


    /**
     * Prevents the screen from turning off.
     */
    protected fun keepScreenOn() {
        // The flag applies to the activity's window, so it lasts until undoKeepScreenOn clears it.
        gameActivity.window.addFlags(FLAG_KEEP_SCREEN_ON)
    }


    /**
     * Allows the screen to turn off again.
     */
    protected fun undoKeepScreenOn() {
        gameActivity.window.clearFlags(FLAG_KEEP_SCREEN_ON)
    }
}

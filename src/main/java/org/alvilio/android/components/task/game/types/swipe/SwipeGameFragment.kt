/*
 * Runs the swipe game: the user drags the stimulus, and on release it either snaps back to centre
 * or flies off vertically, with downward counting as a positive rating and upward as negative.
 * Touch events move the view directly and feed a VelocityTracker. On release, Choreographer frame
 * callbacks take over and advance the view from the release velocity until it leaves the viewport.
 * lastFrameTimeNanos doubles as a state flag, holding a sentinel for not started, stopped or
 * starting, or else the frame time at which the current fly-off began.
 */
package org.alvilio.android.components.task.game.types.swipe

import android.view.Choreographer
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration

import org.alvilio.android.R
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

open class SwipeGameFragment : AbstractMoveAndScaleGameFragment(), View.OnTouchListener, Choreographer.FrameCallback {

    override val gameTaskType: TaskHistoryEntry.Type get() {
        return TaskHistoryEntry.Type.SwipeGameTask
    }

    private var firstX = 0f
    private var firstY = 0f
    private var minOffsetY = 0f
    private var maxFlingVelocity = 0f
    private var velocityX = 0f
    private var velocityY = 0f
    private var lastFrameTimeNanos = FRAME_TIME_NOT_INITIALIZED
    private var animationOffsetX = 0f
    private var animationOffsetY = 0f
    /**
     * Set for each new stimulus so that only its first touch-down is logged.
     */
    private var firstInteractionForThisStimulus = false
    private var velocityTracker: VelocityTracker? = null

    override fun initializeViews() {
        super.initializeViews()
        val viewConfiguration = ViewConfiguration.get(gameActivity)
        // Used to normalise release velocity: a fling at this speed maps to VELOCITY_FACTOR, 21,
        // pixels per millisecond in doFrame.
        maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
    }

    override fun onStartGame() {
        super.onStartGame()
        nextStimulus()
    }

    override fun onPause() {
        // Stops frame callbacks while paused; lastFrameTimeNanos is left as it is so onResume can
        // tell whether a fly-off was running.
        Choreographer.getInstance().removeFrameCallback(this)
        super.onPause()
        if (velocityTracker != null) {
            velocityTracker!!.recycle()
            velocityTracker = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-posts only when a real start time is held; position is recomputed from time elapsed
        // since the start, so the view jumps ahead by the paused interval.
        if (lastFrameTimeNanos != FRAME_TIME_NOT_INITIALIZED && lastFrameTimeNanos != FRAME_TIME_CALLBACKS_STOPPED) {
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    override fun onNextStimulusReady() {
        val statisticEventLogger = gameActivity.presenter.statisticEventLogger
        statisticEventLogger.logStimulusReady(currentStimulus!!.uuid)
        firstInteractionForThisStimulus = true
        resetStimuliPosition()
        frame.setOnTouchListener(this)
        gameActivity.presenter.statisticEventLogger.logStimulusShown(currentStimulus!!.uuid)
    }

    override fun onGlobalLayout() {
        super.onGlobalLayout()
        // Distance from centre at which the stimulus edge meets the frame edge; a 1920-high frame
        // with an 864 stimulus gives 960 - 432 = 528.
        minOffsetY = (frame.measuredHeight / 2 - stimulusSize / 2).toFloat()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        synchronized(this) {
            val pointerId = event.getPointerId(event.actionIndex)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (firstInteractionForThisStimulus) {
                        gameActivity.presenter.statisticEventLogger.logStimulusFirstInteraction()
                        firstInteractionForThisStimulus = false
                    }
                    synchronized(this) {
                        // A new touch halts any fly-off frame callback still scheduled.
                        lastFrameTimeNanos = FRAME_TIME_CALLBACKS_STOPPED
                        Choreographer.getInstance().removeFrameCallback(this)
                    }

                    firstX = event.rawX
                    firstY = event.rawY
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    } else {
                        velocityTracker!!.clear()
                    }
                    velocityTracker!!.addMovement(event)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Detached so no new drag can start while the stimulus flies off; only the
                    // snap-back branch reattaches it.
                    frame.setOnTouchListener(null)
                    velocityTracker!!.computeCurrentVelocity(1000)
                    val velocityX = velocityTracker!!.getXVelocity(pointerId)
                    val velocityY = velocityTracker!!.getYVelocity(pointerId)
                    // computeCurrentVelocity(1000) yields pixels per second; scaling maps the
                    // maximum fling speed to 21, which doFrame applies as pixels per millisecond.
                    this.velocityX = velocityX / maxFlingVelocity * VELOCITY_FACTOR
                    this.velocityY = velocityY / maxFlingVelocity * VELOCITY_FACTOR
                    logger.d("fling+: x: ${this.velocityX} y: ${this.velocityY}")
                    logger.d("velocityY: ${this.velocityY}")
                    val y = event.rawY - firstY
                    // Above 10, about half the maximum fling speed, the fling alone decides the
                    // direction, whatever the drag distance.
                    if (Math.abs(this.velocityY) > 10) {
                        lastFrameTimeNanos = FRAME_TIME_CALLBACKS_STARTING
                        Choreographer.getInstance().postFrameCallback(this)
                    } else {
                        // A slow release past minOffsetY still completes the swipe, with at least
                        // 2 px/ms downward or at least 1 px/ms upward.
                        if (y > minOffsetY) {
                            if (this.velocityY < 2) this.velocityY = 2f
                            lastFrameTimeNanos = FRAME_TIME_CALLBACKS_STARTING
                            Choreographer.getInstance().postFrameCallback(this)
                        } else if (y < -minOffsetY) {
                            if (this.velocityY > -1) this.velocityY = -1f
                            lastFrameTimeNanos = FRAME_TIME_CALLBACKS_STARTING
                            Choreographer.getInstance().postFrameCallback(this)
                        } else {
                            resetStimuliPosition()
                            frame.setOnTouchListener(this)
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX
                    val rawY = event.rawY
                    stimulus.translationX = rawX - firstX
                    // translationY ends up equal to the drag offset, since factor times
                    // halfViewportHeight gives it back, and the scale follows the same factor.
                    updateFactorByVerticalPosition(rawY - firstY)
                    velocityTracker!!.addMovement(event)
                }
            }
            return true
        }
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (lastFrameTimeNanos == FRAME_TIME_CALLBACKS_STARTING) {
            // Set only on the first frame and never updated afterwards, so diff below is whole
            // milliseconds since the fly-off began rather than since the previous frame.
            lastFrameTimeNanos = frameTimeNanos
            animationOffsetX = stimulus.translationX
            animationOffsetY = stimulus.translationY
        }
        val diff = (frameTimeNanos - lastFrameTimeNanos) / 1000 / 1000
        val newTranslationX = animationOffsetX + velocityX * diff
        val newTranslationY = animationOffsetY + velocityY * diff
        stimulus.translationX = newTranslationX
        updateFactorByVerticalPosition(newTranslationY)
        // Compares the scaled half-size edge with half the viewport: a 1000-high view with a 400
        // stimulus at y = 900 gives factor 1.8, scale 1.9, and 900 - 380 = 520 > 500, so it is
        // gone.
        val stillVisible = halfViewportHeight > Math.abs(newTranslationY) - stimulusSize / 2 * (1f + 0.5f * factor)
        if (stillVisible) {
            Choreographer.getInstance().postFrameCallback(this)
        } else {
            lastFrameTimeNanos = FRAME_TIME_CALLBACKS_STOPPED
            // The exit direction decides the rating, with an exit below centre counting as
            // positive.
            onUserRated(stimulus.translationY > 0)
        }
    }

    internal fun updateFactorByVerticalPosition(offsetY: Float) {
        factor = offsetY / halfViewportHeight
        onFactorUpdate()
    }

    override val gameTypeNameResource: Int get() {
        return R.string.game_name_swipe
    }

    override val gameTypeInstructionsResource: Int get() {
        return R.string.game_name_swipe_instruction
    }

    companion object {
        private var VELOCITY_FACTOR = 21f
    }
}

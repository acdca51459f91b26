/*
 * Base for swipe-style games in which one stimulus view is dragged vertically, with the vertical
 * offset turned into a factor that both moves and scales the view. Sizing waits until the frame
 * has real dimensions. Stimuli are then drawn one at a time from a shrinking list, and fixed-order
 * groups are kept in index sequence. Subclasses call onUserRated when a rating happens and the
 * activity plays feedback. onFeedbackAnimationFinished then calls nextStimulus, which records the
 * previous result before showing the next stimulus or finishing.
 */
package org.alvilio.android.components.task.game.types.swipe

import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import org.alvilio.android.components.task.game.types.StimuliGameFragment
import org.alvilio.android.components.task.game.types.StimulusView
import org.alvilio.kotlinnative.components.task.game.StimuliGameStimulusResult
import org.alvilio.kotlinnative.model.database.content.task.Stimulus

abstract class AbstractMoveAndScaleGameFragment : StimuliGameFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    protected var factor = 0f

    protected lateinit var frame: RelativeLayout
    protected lateinit var stimulus: StimulusView
    protected var halfViewportHeight = 0f
    protected var stimulusSize = 0
    protected var stimuliCount: Int = 0
    protected var currentStimulus: Stimulus? = null
    /**
     * Set by onUserRated; nextStimulus reads it with !! whenever a current stimulus exists, so
     * each stimulus must be rated before the next one is drawn.
     */
    protected var currentStimulusAnswerCorrect: Boolean? = null

    override fun initializeViews() {
        // Sizes at once if the frame already has a finished layout; otherwise it waits for the
        // next global layout pass so measuredWidth and measuredHeight hold real values.
        if (frame.isLaidOut && !frame.isInLayout) {
            onGlobalLayout()
        } else {
            frame.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onGlobalLayout() {
        frame.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val screenWidth = frame.measuredWidth
        val screenHeight = frame.measuredHeight

        // Parks the stimulus one frame-width to the left, off screen, until resetStimuliPosition
        // centres it.
        stimulus.translationX = -screenWidth.toFloat()

        // The stimulus is a square of 80% of the width, but at most half the height.
        val maxVerticalSpace = screenHeight / 2

        // Division happens before multiplication and truncates: a 1080x1920 frame gives 108*8 =
        // 864 horizontally against 960 vertically, so each side is 864.
        val maxHorizontalSpace = screenWidth / 10 * 8
        val stimulusViewSize = if (maxHorizontalSpace >= maxVerticalSpace)
            maxVerticalSpace
        else maxHorizontalSpace
        stimulusSize = stimulusViewSize

        val layoutParams = stimulus.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = stimulusViewSize
        layoutParams.width = stimulusViewSize
        stimulus.layoutParams = layoutParams

        halfViewportHeight = screenHeight / 2f

        super.initializeViews()

        // Read after super.initializeViews(), so the progress maximum is the list size at that
        // point; onUserRated derives progress from how far the list has shrunk since.
        stimuliCount = stimuli.size
        gameActivity.setProgressMax(stimuliCount)
    }

    private fun getNextStimulusOfCurrentFixedOrderGroup(): Stimulus? {
        if (currentStimulus == null) {
            return null
        }
        // null or -1 means the stimulus is in no fixed-order group, so nextStimulus falls back to
        // a random pick.
        if (currentStimulus!!.fixedOrderGroup == null || currentStimulus!!.fixedOrderGroup == -1) {
            return null
        }
        // Searches only the stimuli still waiting, so a member already shown is never returned;
        // group 3 index 2 looks for group 3 index 3.
        for (stimulus in stimuli) {
            if (currentStimulus!!.fixedOrderGroup == stimulus.fixedOrderGroup &&
                    currentStimulus!!.fixedOrderGroupIndex!! + 1 == stimulus.fixedOrderGroupIndex) {
                return stimulus
            }
        }
        return null
    }

    protected open fun nextStimulus() {
        if (currentStimulus != null) {
            results.add(StimuliGameStimulusResult(currentStimulus!!.uuid, currentStimulusAnswerCorrect!!, 0))
        }

        if (stimuli.isNotEmpty()) {
            // Continuing the current group comes first; otherwise a random stimulus is picked and,
            // if it is grouped, swapped for its group's index-1 member.
            val nextStimulus = getNextStimulusOfCurrentFixedOrderGroup() ?: getFirstStimulusOfFixedOrderGroup(stimuli[random.nextInt(stimuli.size)])

            currentStimulus = nextStimulus
            // Removing it means each stimulus is shown at most once and the list eventually
            // empties, which ends the game.
            stimuli.remove(nextStimulus)

            stimulus.updateStimulus(currentStimulus!!)

            onNextStimulusReady()
        } else {
            onGameFinished()
        }
    }

    private fun getFirstStimulusOfFixedOrderGroup(stimulus: Stimulus): Stimulus? {
        if (stimulus.fixedOrderGroup == null || stimulus.fixedOrderGroup == -1) {
            return stimulus
        }
        if (stimulus.fixedOrderGroupIndex == null || stimulus.fixedOrderGroupIndex != 1) {
            //We have to get the first stimulus of the fixed order group
            for (currentStimulus in stimuli) {
                if (stimulus.fixedOrderGroup == currentStimulus.fixedOrderGroup &&
                        (currentStimulus.fixedOrderGroupIndex != null && currentStimulus.fixedOrderGroupIndex == 1)) {
                    return currentStimulus
                }
            }
            // If the group's index-1 member was already drawn or never existed, the random pick is
            // used so the game keeps going.
            logger.e("no stimulus with index 1 in group ${stimulus.fixedOrderGroup}!")
            return stimulus
        }
        return stimulus
    }

    protected fun onGameFinished() {
        gameActivity.onGameFinished()
    }

    protected abstract fun onNextStimulusReady()

    protected fun resetStimuliPosition() {
        stimulus.translationX = 0f
        factor = 0f
        onFactorUpdate()
    }

    protected fun onFactorUpdate() {
        stimulus.translationY = factor * halfViewportHeight
        // The view reaches 1.5x at one half-viewport down and 0.5x at one half-viewport up, and
        // the scale is clamped to 0 once factor drops below -2.
        val scale = 1f + 0.5f * factor
        val newScale = if (scale < 0f) 0f else scale
        stimulus.scaleX = newScale
        stimulus.scaleY = newScale
    }

    protected fun onUserRated(positive: Boolean) {
        currentStimulusAnswerCorrect = (currentStimulus!!.isPositive == positive)
        val statisticsEventLogger = gameActivity.presenter.statisticEventLogger
        statisticsEventLogger.logStimulusRated(currentStimulusAnswerCorrect!!)
        if (currentStimulusAnswerCorrect!!) {
            gameActivity.feedbackRightDecision()
        } else {
            gameActivity.feedbackWrongDecision()
        }
        // Counts the stimuli drawn so far, including the current one, because nextStimulus has
        // already removed it from the list.
        gameActivity.setProgressStatus(stimuliCount - stimuli.size)
    }

    override fun onFeedbackAnimationFinished() {
        nextStimulus()
    }
}

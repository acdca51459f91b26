/*
 * Shows the result screen after a game: it rates the run from the presenter's correct and wrong
 * counts, then animates the counts and the earned stars as one sequence. When gamification is off
 * the stars and counts are hidden, but the animation still starts. Back press and the next button
 * both hand control to the presenter's continue action.
 */
package org.alvilio.android.components.task.game

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import kotlin.math.abs
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.task.game.GameScorePresenter
import org.alvilio.kotlinnative.components.task.game.GameScoreView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

open class GameScoreActivity : AbstractPresenterActivity<GameScoreView, GameScorePresenter>(), GameScoreView {

    override fun createPresenter(): GameScorePresenter = GameScorePresenter(getServiceLocator(), this)

    override fun create() {
        super.create()
        hideActionBar()
        // No wrong reactions earns all three stars, otherwise the ratio of correct reactions decides
        var stars =  3

        // With 6 correct and 2 wrong the ratio is 0.75, giving 2 stars; 5 correct and 3 wrong give
        // 0.625, giving 1 star.
        if(presenter.stimulusWrongCount != 0) {
            val correctRatio = (presenter.stimulusCorrectCount.toFloat())/(presenter.stimulusCorrectCount + presenter.stimulusWrongCount)
            stars = if(correctRatio >= 0.75) 2 else 1
        }

        val animHandler = AnimatorSet()
        val animQueue = mutableListOf<Animator>()
        animQueue.add(getTextScoreAnimator(findViewById<TextView>(R.id.rightReactions),presenter.stimulusCorrectCount))
        animQueue.add(getTextScoreAnimator(findViewById<TextView>(R.id.wrongReactions),presenter.stimulusWrongCount))

        // Each star gets a fresh animator loaded from the resource, because one animator can drive
        // only one target.
        for(starIndex in 0 until stars) {
            val fillstar = AnimatorInflater.loadAnimator(this, R.animator.game_score_star) as AnimatorSet

            // Only the first star waits 200 ms after the counters finish; later stars start as
            // soon as the previous one ends.
            fillstar.startDelay = if (starIndex == 0) 200 else 0

            val target = when(starIndex) {
                0 -> findViewById<ImageView>(R.id.filledStar1)
                1 -> findViewById<ImageView>(R.id.filledStar2)
                2 -> findViewById<ImageView>(R.id.filledStar3)
                else -> throw IllegalStateException("star rating out of bounds")
            }

            fillstar.setTarget(target)
            animQueue.add(fillstar)
        }

        // Order matters: the correct count runs first, then the wrong count, then the stars in
        // order.
        animHandler.playSequentially(animQueue)
        animHandler.start()

        // INVISIBLE keeps the space of the stars row, while GONE removes the count table from the
        // layout.
        if(presenter.isGamificationDeactivated()){
            findViewById<LinearLayout>(R.id.starsContainer).visibility = View.INVISIBLE
            findViewById<TableLayout>(R.id.correctAndWrongAnswersCountLayout).visibility = View.GONE
        }
    }

    /**
     * Does not call super, so back never simply closes the screen and acts like continue instead.
     */
    override fun onBackPressed() {
       presenter.onContinueClicked()
    }

    private fun getTextScoreAnimator(view: TextView, toSet: Int) : ValueAnimator {
        val animator = ValueAnimator.ofInt(0, toSet)
        animator.startDelay = 500
        // Runs 10 ms per counted unit, so 25 takes 250 ms and 0 ends at once; abs keeps the
        // duration from going negative.
        animator.duration = (abs(toSet) * 10).toLong()
        animator.addUpdateListener { animation -> view.text = (animation.animatedValue as Int).toString() }
        return animator
    }

    protected fun buttonNextClicked() {
        presenter.onContinueClicked()
    }
}

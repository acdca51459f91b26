/*
 * Shows a fixed four-question rating questionnaire as the view of a
 * ParkinsonRehasportQuestionnairePresenter. The presenter hands in the questions, which are bound
 * in order to four layout slots. The presenter is told whenever any rating is picked or the finish
 * button is pressed. It then reads the choices back by question index and switches among the
 * questionnaire, done and not-available containers and the finish button state.
 */
package org.alvilio.android.components.questionnaire

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.views.RatingView
import org.alvilio.android.views.RatingView_
import org.alvilio.kotlinnative.components.questionnaire.ParkinsonRehasportQuestion
import org.alvilio.kotlinnative.components.questionnaire.ParkinsonRehasportQuestionnairePresenter
import org.alvilio.kotlinnative.components.questionnaire.ParkinsonRehasportQuestionnaireView
import org.alvilio.kotlinnative.di.aware.getServiceLocator

open class ParkinsonRehasportQuestionnaireActivity :
    AbstractPresenterActivity<ParkinsonRehasportQuestionnaireView, ParkinsonRehasportQuestionnairePresenter>(),
    ParkinsonRehasportQuestionnaireView {

    /**
     * Both lists are set only in initializeQuestions; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var questionTextViews: List<TextView>
    private lateinit var questionRatingViews: List<RatingView>

    override fun createPresenter(): ParkinsonRehasportQuestionnairePresenter {
        return ParkinsonRehasportQuestionnairePresenter(getServiceLocator(), this)
    }

    override fun initializeQuestions(questions: List<ParkinsonRehasportQuestion>) {
        questionTextViews = listOf(
            findViewById(R.id.questionTextView1),
            findViewById(R.id.questionTextView2),
            findViewById(R.id.questionTextView3),
            findViewById(R.id.questionTextView4)
        )
        questionRatingViews = listOf(
            findViewById<RatingView_>(R.id.questionRatingView1),
            findViewById<RatingView_>(R.id.questionRatingView2),
            findViewById<RatingView_>(R.id.questionRatingView3),
            findViewById<RatingView_>(R.id.questionRatingView4)
        )

        // Question i goes to slot i. A fifth question throws IndexOutOfBoundsException, and with
        // fewer than four questions the unused slots keep their layout defaults.
        questions.forEachIndexed { index, question ->
            questionTextViews[index].text = question.question
            questionRatingViews[index].apply {
                setRatingOptions(question.answers.toTypedArray())
                setListener(object : RatingView.Listener {
                    // The chosen index is dropped here; the presenter fetches it later through
                    // getQuestionAnswerIndex.
                    override fun onRated(index: Int?) {
                        presenter.onRatingSelected()
                    }
                })
            }
        }
        // The listeners are registered on each call, so calling initializeQuestions again replaces
        // them rather than adding more.
        findViewById<Button>(R.id.finishButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter.onFinishButtonClicked()
            }
        })
    }

    /**
     * Returns the slot's selectedIndex as it is, null included; a questionIndex outside 0 to 3
     * throws.
     */
    override fun getQuestionAnswerIndex(questionIndex: Int): Int? {
        return questionRatingViews[questionIndex].selectedIndex
    }

    /**
     * These three visibility toggles are independent; none hides the others, so the presenter
     * chooses which container shows.
     */
    override fun showQuestionnaireNotAvailable(show: Boolean) {
        findViewById<LinearLayout>(R.id.questionnaireNotAvailableContainerView).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun showQuestionnaireDoneView(show: Boolean) {
        findViewById<LinearLayout>(R.id.questionnaireDoneContainerView).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun showQuestionnaireView(show: Boolean) {
        findViewById<LinearLayout>(R.id.questionnaireContainerView).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun setFinishButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.finishButton).apply {
            isEnabled = enabled
        }
    }
}

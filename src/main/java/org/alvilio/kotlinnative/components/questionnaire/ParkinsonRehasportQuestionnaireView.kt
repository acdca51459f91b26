/*
 * Screen contract for the presenter: it shows or hides three panels, receives the questions, and
 * returns each question's selected answer index, or null when unanswered.
 */
package org.alvilio.kotlinnative.components.questionnaire

import org.alvilio.kotlinnative.components.View

interface ParkinsonRehasportQuestionnaireView: View {
	fun initializeQuestions(questions: List<ParkinsonRehasportQuestion>)
	fun setFinishButtonEnabled(enabled: Boolean)
	fun showQuestionnaireView(show: Boolean)
	fun showQuestionnaireDoneView(show: Boolean)
	fun showQuestionnaireNotAvailable(show: Boolean)
	fun getQuestionAnswerIndex(questionIndex: Int): Int?
}

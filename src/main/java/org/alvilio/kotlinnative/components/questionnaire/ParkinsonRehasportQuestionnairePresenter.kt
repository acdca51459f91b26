/*
 * Runs a questionnaire that can be filled in once per date and only from 18:00 local time on. On
 * create, the presenter picks one of three panels: the form, a done notice if an entry for today's
 * date already exists, or a not-available notice. Each answer selection calls onRatingSelected,
 * which enables the finish button only once all four questions have an answer. Finishing reads the
 * four answer indices from the view, stores them with the date key through the DAO and closes the
 * component. currentDate is set only in create, so create must run before onFinishButtonClicked.
 */
package org.alvilio.kotlinnative.components.questionnaire

import com.soywiz.klock.DateTime
import com.soywiz.klock.ISO8601
import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.database.ParkinsonRehasportQuestionnaireEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.ParkinsonRehasportQuestionnaireEntry
import org.alvilio.kotlinnative.statistics.logger.QuestionnaireStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class ParkinsonRehasportQuestionnairePresenter(
		serviceLocator: ServiceLocator,
		view: ParkinsonRehasportQuestionnaireView
) : BasePresenter<ParkinsonRehasportQuestionnaireView>(serviceLocator, view) {
	/**
	 * Extended ISO-8601 calendar date (year-month-day with hyphens), used as the per-day key for
	 * lookup and insert; reading it before create throws UninitializedPropertyAccessException.
	 */
	private lateinit var currentDate: String
	/**
	 * Resolved lazily from the service locator through property delegation.
	 */
	private val parkinsonRehasportQuestionnaireEntryDao: ParkinsonRehasportQuestionnaireEntryDao by serviceLocator.get<ParkinsonRehasportQuestionnaireEntryDao>()
	override val statisticEventLogger: QuestionnaireStatisticEventLogger = statisticEventLoggerFactory
			.createQuestionnaireStatisticEventLogger(QuestionnaireStatisticEventLogger.Component.ParkinsonRehasportQuestionnaireComponent)

	override val componentIdentifier: ComponentIdentifier get() = COMPONENT_IDENTIFIER

	override fun create() {
		super.create()
		// This one instant supplies both the stored date key and the hour check below.
		val dateTime = DateTime.now()
		currentDate = dateTime.format(ISO8601.DATE_CALENDAR_COMPLETE.extended)

		// The questionnaire is only available from 18:00 local time on
		if(dateTimeUtil.convertDateTimeUtcToDateTimeLocal(dateTime).hours >= 18 ) {
			// At most one entry per date reaches this form, because a found entry sends control to
			// the done branch instead.
			if(parkinsonRehasportQuestionnaireEntryDao.getQuestionnaireEntryByDate(currentDate) == null) {
				// Questions go to the view before the button check, since that check reads answer
				// indices back from the view.
				view.initializeQuestions(getQuestions())
				view.showQuestionnaireNotAvailable(false)
				view.showQuestionnaireDoneView(false)
				view.showQuestionnaireView(true)
				// Sets the starting button state from whatever answers the view already reports.
				enableOrDisableFinishButtonIfRequirementsFulfilled()
			} else {
				view.showQuestionnaireNotAvailable(false)
				view.showQuestionnaireView(false)
				view.showQuestionnaireDoneView(true)
			}
		} else {
			view.showQuestionnaireDoneView(false)
			view.showQuestionnaireView(false)
			view.showQuestionnaireNotAvailable(true)
		}
	}

	/**
	 * The order matters: position 0 to 3 in this list is the question index that
	 * onFinishButtonClicked maps to satisfaction, condition, walking safety and activity profile.
	 */
	private fun getQuestions(): List<ParkinsonRehasportQuestion> {
		return listOf(
				ParkinsonRehasportQuestion( stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_TEXT"),
						listOf( stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_1"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_2"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_3"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_4"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_5"))),
				ParkinsonRehasportQuestion( stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_TEXT"),
						listOf( stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_1"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_2"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_3"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_4"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_5"))),
				ParkinsonRehasportQuestion( stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_TEXT"),
						listOf( stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_1"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_2"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_3"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_4"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_5"))),
				ParkinsonRehasportQuestion( stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_TEXT"),
						listOf( stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_1"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_2"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_3"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_4"),
								stringResolver.get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_5")))
		)
	}

	/**
	 * Only null counts as unanswered, and index 0 is a valid answer; for example, answers [2, 0,
	 * null, 4] leave the button disabled, and [2, 0, 1, 4] enable it.
	 */
	private fun enableOrDisableFinishButtonIfRequirementsFulfilled() {
		view.setFinishButtonEnabled(
				(0 until QUESTIONS_COUNT)
						.map { view.getQuestionAnswerIndex(it) }
						.all { it != null }
		)
	}

	fun onRatingSelected() {
		enableOrDisableFinishButtonIfRequirementsFulfilled()
	}

	/**
	 * Each !! throws NullPointerException if the view reports no answer for that question, so this
	 * relies on the button being enabled only when all four are set.
	 */
	fun onFinishButtonClicked() {
		val dateTimeUtc = DateTime.now()
		parkinsonRehasportQuestionnaireEntryDao.insertQuestionnaireEntry(
			ParkinsonRehasportQuestionnaireEntry(
					date = currentDate,
					createdAt = dateTimeUtc,
					questionAnswerSatisfaction = view.getQuestionAnswerIndex(0)!!,
					questionAnswerCondition = view.getQuestionAnswerIndex(1)!!,
					questionAnswerWalkingSafety = view.getQuestionAnswerIndex(2)!!,
					questionAnswerActivityProfile = view.getQuestionAnswerIndex(3)!!
			)
		)
		// The entry is stored before closing, so reopening on the same date lands in the done
		// branch of create.
		view.finishComponent()
	}

	companion object {
		val COMPONENT_IDENTIFIER = ComponentIdentifier("ParkinsonRehasportQuestionnaire")
		/**
		 * Must equal the number of questions built in getQuestions and read back in
		 * onFinishButtonClicked.
		 */
		const val QUESTIONS_COUNT = 4
	}
}

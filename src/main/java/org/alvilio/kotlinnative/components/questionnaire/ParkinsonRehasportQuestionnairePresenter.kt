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
	private lateinit var currentDate: String
	private val parkinsonRehasportQuestionnaireEntryDao: ParkinsonRehasportQuestionnaireEntryDao by serviceLocator.get<ParkinsonRehasportQuestionnaireEntryDao>()
	private val statisticEventLogger = getStatisticEventLoggerFactory()
			.createQuestionnaireStatisticEventLogger(QuestionnaireStatisticEventLogger.Component.ParkinsonRehasportQuestionnaireComponent)

	override fun getStatisticEventLogger(): QuestionnaireStatisticEventLogger = statisticEventLogger

	override fun getComponentIdentifier(): ComponentIdentifier = COMPONENT_IDENTIFIER

	override fun create() {
		super.create()
		val dateTime = DateTime.now()
		currentDate = dateTime.format(ISO8601.DATE_CALENDAR_COMPLETE.extended)

		// The questionnaire is only available from 18:00 local time on
		if(getDateTimeUtil().convertDateTimeUtcToDateTimeLocal(dateTime).hours >= 18 ) {
			if(parkinsonRehasportQuestionnaireEntryDao.getQuestionnaireEntryByDate(currentDate) == null) {
				view.initializeQuestions(getQuestions())
				view.showQuestionnaireNotAvailable(false)
				view.showQuestionnaireDoneView(false)
				view.showQuestionnaireView(true)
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

	private fun getQuestions(): List<ParkinsonRehasportQuestion> {
		return listOf(
				ParkinsonRehasportQuestion( getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_TEXT"),
						listOf( getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_1"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_2"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_3"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_4"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_5"))),
				ParkinsonRehasportQuestion( getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_TEXT"),
						listOf( getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_1"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_2"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_3"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_4"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_5"))),
				ParkinsonRehasportQuestion( getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_TEXT"),
						listOf( getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_1"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_2"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_3"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_4"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_5"))),
				ParkinsonRehasportQuestion( getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_TEXT"),
						listOf( getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_1"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_2"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_3"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_4"),
								getStringResolver().get("PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_5")))
		)
	}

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

	fun onFinishButtonClicked() {
		val dateTimeUtc = DateTime.now()
		parkinsonRehasportQuestionnaireEntryDao.insertQuestionnaireEntry(
			ParkinsonRehasportQuestionnaireEntry(
					date = currentDate,
					dateTimeCreate = dateTimeUtc,
					question1 = view.getQuestionAnswerIndex(0)!!,
					question2 = view.getQuestionAnswerIndex(1)!!,
					question3 = view.getQuestionAnswerIndex(2)!!,
					question4 = view.getQuestionAnswerIndex(3)!!
			)
		)
		view.finishComponent()
	}

	companion object {
		val COMPONENT_IDENTIFIER = ComponentIdentifier("ParkinsonRehasportQuestionnaire")
		const val QUESTIONS_COUNT = 4
	}
}

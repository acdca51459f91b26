/*
 * Records core statistics for questionnaire notification events; a click also opens the parkinson
 * rehasport questionnaire. The handler reads no field of the notification data, so each
 * notification of this type leads to the same screen.
 */
package org.alvilio.kotlinnative.notifications.events.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.data.QuestionnaireNotificationData
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

/**
 * This event handler reacts on parkinson rehasport questionnaire notifications.
 */
class QuestionnaireNotificationEventHandler(
    serviceLocator: ServiceLocator
) : AbstractNotificationEventHandler<QuestionnaireNotificationData>(serviceLocator) {

    /**
     * Shares the core factory method with the reminder, access ending and synchronization
     * handlers. The QuestionnaireNotification component keeps its events apart from theirs.
     */
    private val questionnaireNotificationStatisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.QuestionnaireNotification)

    override fun onNotificationShown(notificationData: QuestionnaireNotificationData) {
        questionnaireNotificationStatisticEventLogger.logQuestionnaireNotificationShown()
    }

    override fun onNotificationClicked(notificationData: QuestionnaireNotificationData) {
        questionnaireNotificationStatisticEventLogger.logQuestionnaireNotificationClicked()
        // Runs after the click is logged, with a null first argument and methodCallFromOutsideApp
        // set to true.
        componentNavigator.goToParkinsonRehasportQuestionnaire(null, methodCallFromOutsideApp = true)
    }

    override fun onNotificationDismissed(notificationData: QuestionnaireNotificationData) {
        questionnaireNotificationStatisticEventLogger.logQuestionnaireNotificationDismissed()
    }

}

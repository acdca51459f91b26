/*
 * Contract for the questionnaire schedule, with its notification time, 18:00, as hour and minute
 * constants.
 */
package org.alvilio.kotlinnative.notifications.scheduling

interface QuestionnaireNotificationScheduler {

    companion object {
        const val NOTIFICATION_HOUR = 18
        const val NOTIFICATION_MINUTE = 0
    }

    fun updateQuestionnaireNotificationSchedule()

}

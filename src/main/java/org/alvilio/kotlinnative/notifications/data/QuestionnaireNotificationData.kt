/*
 * Wraps a QuestionnaireNotificationContent payload, exposed read-only as content, under one
 * constant key.
 */
package org.alvilio.kotlinnative.notifications.data

import org.alvilio.kotlinnative.notifications.data.content.QuestionnaireNotificationContent

class QuestionnaireNotificationData(val content: QuestionnaireNotificationContent) : NotificationData(
    "NOTIFICATION_KEY_QUESTIONNAIRE"
)

/*
 * Shows a questionnaire notification for data the receiver routes here under the questionnaire
 * key. The notification factory is resolved by delegate from the service locator, and the call is
 * skipped unless isUserAuthorized is true at delivery.
 */
package org.alvilio.android.notification.scheduling.handler

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.notifications.data.QuestionnaireNotificationData
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Implements the [ScheduledNotificationHandler] to show the [QuestionnaireNotificationData]-notifications.
 */
internal class QuestionnaireScheduledNotificationHandler(
    serviceLocator: ServiceLocator
) : AbstractScheduledNotificationHandler<QuestionnaireNotificationData>(serviceLocator) {

    private val notificationFactory: NotificationFactory by serviceLocator.get()

    override fun onShowNotification(notificationData: QuestionnaireNotificationData) {
        if (isUserAuthorized) {
            notificationFactory.showQuestionnaireNotification(notificationData)
        }
    }
    
}

/*
 * Questionnaire notification scheduling as a template: the existing schedule is always cancelled
 * first, and a new one is built only for a logged-in, onboarded user when
 * appConfig.isParkinsonRehaSportApp is true.
 */
package org.alvilio.kotlinnative.notifications.scheduling

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

abstract class AbstractQuestionnaireNotificationScheduler(
    serviceLocator: ServiceLocator
) : AbstractNotificationScheduler(serviceLocator), QuestionnaireNotificationScheduler {

    override fun updateQuestionnaireNotificationSchedule() {
        doCancelSchedule()

        if (userManager.isUserLoggedInAndOnboardingFinished && appConfig.isParkinsonRehaSportApp) {
            doUpdateSchedule()
        }
    }

    protected abstract fun doCancelSchedule()

    protected abstract fun doUpdateSchedule()

}

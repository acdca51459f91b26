/*
 * Produces a Binding for QuestionnaireNotificationScheduler whose singleton-wrapped provider
 * obtains its instance by running the getQuestionnaireNotificationScheduler receiver lambda on the
 * builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.notifications.scheduling.QuestionnaireNotificationScheduler

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x75(
    private val getQuestionnaireNotificationScheduler: ServiceLocator.() -> QuestionnaireNotificationScheduler,
    private val serviceLocatorBuilder: ServiceLocatorBuilder
) : () -> Binding<QuestionnaireNotificationScheduler> {
    /**
     * Returns the binding at once; neither the lambda nor the builder's serviceLocator property is
     * touched until the stored provider runs.
     */
    override fun invoke(): Binding<QuestionnaireNotificationScheduler> {
        return binding(QuestionnaireNotificationScheduler::class).apply {
            bindingProvider = singleton {
                // with turns the locator into the receiver, making this
                // getQuestionnaireNotificationScheduler(serviceLocatorBuilder.serviceLocator).
                return@singleton with(serviceLocatorBuilder.serviceLocator) { getQuestionnaireNotificationScheduler() }
            }
        }
    }
}

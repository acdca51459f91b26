/*
 * Runs the synchronization step of onboarding. Creating the presenter shows the progress container
 * and has the view start the synchronization service. The view then reports back through
 * onSynchronizationFinished or onSynchronizationFailed. A failure swaps in the retry container,
 * and onRetryClicked replays the same start sequence. On success, scheduled notifications are
 * rescheduled only for a logged-in user who has finished onboarding, and then the navigator moves
 * on.
 */
package org.alvilio.kotlinnative.components.synchronization

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.notifications.scheduling.MainNotificationScheduler
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class SynchronizationPresenter(serviceLocator: ServiceLocator, view: SynchronizationView) : BasePresenter<SynchronizationView>(serviceLocator, view) {

    private val mainNotificationScheduler: MainNotificationScheduler by serviceLocator.get(MainNotificationScheduler::class)

    override val statisticEventLogger: CoreStatisticEventLogger =
            statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.SynchronizationComponent)

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER

    override fun create() {
        super.create()
        startSynchronization()
    }

    private fun startSynchronization() {
        // The retry container is hidden first so that a retry from the failed state never leaves
        // both containers visible.
        view.showRetryContainer(false)
        view.showSynchronizationContainer(true)
        view.startSynchronizationService()
    }

    fun onSynchronizationFinished() {
        if (userManager.isUserLoggedInAndOnboardingFinished) {
            mainNotificationScheduler.rescheduleAllScheduledNotifications()
        }
        // Navigation runs whether or not rescheduling happened.
        onboardingComponentNavigator.goToNextComponent(this)
    }

    fun onSynchronizationFailed() {
        view.showSynchronizationContainer(false)
        view.showRetryContainer(true)
    }

    fun onRetryClicked() {
        startSynchronization()
    }

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Synchronization")
    }
}

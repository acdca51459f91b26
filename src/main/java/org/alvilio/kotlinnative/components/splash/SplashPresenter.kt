/*
 * A splash presenter with no screen logic of its own: on create it immediately hands control to
 * the onboarding navigator to move on.
 */
package org.alvilio.kotlinnative.components.splash

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class SplashPresenter(serviceLocator: ServiceLocator, view: SplashView) :
        BasePresenter<SplashView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Splash")
    }

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER
    override val statisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.SplashComponent)

    /**
     * super.create() is not called, and show and hide are empty, so none of the base presenter's
     * lifecycle code runs for this component.
     */
    override fun create() {
        onboardingComponentNavigator.goToNextComponent(this)
    }

    override fun show() {
    }

    override fun hide() {
    }
}

/*
 * Presenter for the instructions-for-use screen that, on create, picks one text key by which app
 * the configuration marks, resolves it and passes the string to its view.
 */
package org.alvilio.kotlinnative.components.instructions

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class InstructionsForUsePresenter(
    serviceLocator: ServiceLocator,
    view: InstructionsForUseView
) : BasePresenter<InstructionsForUseView>(serviceLocator, view) {

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER

    override val statisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.ImprintComponent)


    override fun create() {
        super.create()
        // Unlike the imprint keys, these are resolved with no extra argument. The first true flag
        // wins, so an app with several flags set gets the earliest branch; with none set, create
        // throws and the view is never updated.
        val instructionsText = when {
            appConfig.isPhoenixApp -> {
                stringResolver.get("INSTRUCTIONS_FOR_USE_TEXT_PHOENIX")
            }
            appConfig.isSmartAssistEntzApp -> {
                stringResolver.get("INSTRUCTIONS_FOR_USE_TEXT_SAE")
            }
            appConfig.isParkinsonRehaSportApp -> {
                stringResolver.get("INSTRUCTIONS_FOR_USE_TEXT_PARKINSON_REHASPORT")
            }
            else -> throw RuntimeException("imprint text not specified")
        }
        view.setInstructionsText(instructionsText)
    }

    companion object {

        val COMPONENT_IDENTIFIER = ComponentIdentifier("InstructionsForUse")
    }
}

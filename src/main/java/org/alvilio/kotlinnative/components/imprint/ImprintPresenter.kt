/*
 * Presenter for the imprint screen that, on create, resolves one imprint text by checking which
 * app the configuration marks and passes it to its view. The project's support email from the
 * current user is handed to the string resolver along with the key.
 */
package org.alvilio.kotlinnative.components.imprint

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class ImprintPresenter(
    serviceLocator: ServiceLocator,
    view: ImprintView
) : BasePresenter<ImprintView>(serviceLocator, view) {

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER

    override val statisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.ImprintComponent)


    override fun create() {
        super.create()
        val supportEmail = userManager.user.project.supportEmail
        // Flags are tested top to bottom and the first true one wins; if none is set, create
        // throws before the view receives any text.
        val imprintText = when {
            appConfig.isPhoenixApp -> {
                stringResolver.get("IMPRINT_TEXT_PHOENIX", supportEmail)
            }
            appConfig.isSmartAssistEntzApp -> {
                stringResolver.get("IMPRINT_TEXT_SAE", supportEmail)
            }
            appConfig.isParkinsonRehaSportApp -> {
                stringResolver.get("IMPRINT_TEXT_PARKINSON_REHASPORT", supportEmail)
            }
            else -> throw RuntimeException("imprint text not specified")
        }
        view.setImprintText(imprintText)
    }

    companion object {

        val COMPONENT_IDENTIFIER = ComponentIdentifier("Imprint")
    }
}

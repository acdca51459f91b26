/*
 * Drives the open-source licenses screen. On creation it gets the platform's license list from the
 * holder and passes it to the view. When the user taps an entry, it opens that entry's license
 * link through the application helper from the base presenter.
 */
package org.alvilio.kotlinnative.components.oss

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.OssLicense
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class OssLicensesPresenter(serviceLocator: ServiceLocator, view: OssLicensesView) : BasePresenter<OssLicensesView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("OpenSourceLicenses")
    }

    override val statisticEventLogger = statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.OssLicensesComponent)

    override val componentIdentifier: ComponentIdentifier = COMPONENT_IDENTIFIER

    override fun create() {
        super.create()

        // This throws if the configuration reports neither platform, because the holder has no
        // fallback list.
        val licenses = OssLicensesHolder.getLicenses(appConfig)
        view.initialize(licenses)
    }

    fun onLicenseClicked(license: OssLicense) {
        applicationUtil.openLink(view, license.licenseUrl)
    }

}

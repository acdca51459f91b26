/*
 * Presenter for the fullscreen video screen. It adds no behaviour of its own and only supplies the
 * identifier and statistics logger that BasePresenter asks subclasses to provide.
 */
package org.alvilio.kotlinnative.components.video

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class VideoFullscreenPresenter(
    serviceLocator: ServiceLocator,
    view: VideoFullscreenView
) : BasePresenter<VideoFullscreenView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("VideoFullscreen")
    }

    /**
     * One logger per presenter, tagged with the fullscreen video component.
     */
    override val statisticEventLogger: CoreStatisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.VideoFullscreenComponent)

    override val componentIdentifier get() = COMPONENT_IDENTIFIER
}

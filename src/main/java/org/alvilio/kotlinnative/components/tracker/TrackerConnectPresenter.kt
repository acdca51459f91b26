/*
 * Runs the tracker connection screen. Showing it fetches the tracker status in the background and
 * hands the result to the view on the UI context. Connect and disconnect each show a loading
 * animation, disable the input fields and call the tracker API for the fixed "garmin" type.
 * Afterwards, whether the call succeeded or failed, they run a UI step and reload the status.
 */
package org.alvilio.kotlinnative.components.tracker

import kotlinx.coroutines.Job
import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.rest.TrackerApi
import org.alvilio.kotlinnative.statistics.logger.TrackerStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class TrackerConnectPresenter(
        serviceLocator: ServiceLocator,
        view: TrackerConnectView
) : BasePresenter<TrackerConnectView>(serviceLocator, view) {
    /**
     * Obtained from the service locator through a property delegate.
     */
    private val trackerApi: TrackerApi by serviceLocator.get()
    override val statisticEventLogger: TrackerStatisticEventLogger =
            statisticEventLoggerFactory.createTrackerStatisticEventLogger(TrackerStatisticEventLogger.Component.TrackerConnectComponent)
    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER

    override fun show() {
        super.show()

        // Runs after the base show step, so every display of the screen fetches a fresh status.
        loadTrackerStatus()
    }

    /**
     * Returns the launched Job so callers can cancel or wait on the load.
     */
    fun loadTrackerStatus(): Job = background {
        doLoadTrackerStatus()
    }

    private suspend fun doLoadTrackerStatus() {
        withUIContext {
            view.showLoadingAnimation()
        }

        try {
            // A failed request is caught below, so the view gets the error step instead of the
            // coroutine ending with an exception.
            val model = trackerApi.getTrackerStatus()
            withUIContext(TrackerConnectPresenterDoLoadTrackerStatusClosure3(this, model))
        } catch (ex: Exception) {
            withUIContext(TrackerConnectPresenterDoLoadTrackerStatusClosure4(this))
        }
    }

    fun connect(): Job = background {
        doConnect(TRACKER_TYPE_GARMIN)
    }

    private suspend fun doConnect(type: String) {

        withUIContext {
            view.showLoadingAnimation()
            view.setInputFieldsEnabled(false)
        }

        try {
            val url = trackerApi.getAuthorizeUrl(type)
            applicationUtil.openLink(view, url)
        } catch (ex: Exception) {
            withUIContext(TrackerConnectPresenterDoConnectClosure3(this))
        } finally {
            // Runs on success and failure alike, and the status reload after it shows the loading
            // animation again before fetching.
            withUIContext(TrackerConnectPresenterDoConnectClosure4(this))
            doLoadTrackerStatus()
        }
    }

    fun disconnect(): Job = background {
        doDisconnect(TRACKER_TYPE_GARMIN)
    }

    private suspend fun doDisconnect(type: String) {

        withUIContext {
            view.showLoadingAnimation()
            view.setInputFieldsEnabled(false)
        }

        try {
            trackerApi.disconnectTracker(type)
        } catch (ex: Exception) {
            withUIContext(TrackerConnectPresenterDoDisconnectClosure3(this))
        } finally {
            withUIContext(TrackerConnectPresenterDoDisconnectClosure4(this))
            doLoadTrackerStatus()
        }
    }

    companion object {
        /**
         * The only tracker type that connect and disconnect pass to the API.
         */
        const val TRACKER_TYPE_GARMIN = "garmin"
        val COMPONENT_IDENTIFIER = ComponentIdentifier("TrackerConnect")
    }
}

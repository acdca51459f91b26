/*
 * Suspend function object that holds an already loaded status and, when invoked, ignores its scope
 * and sets one of two view states from it.
 */
package org.alvilio.kotlinnative.components.tracker

import kotlinx.coroutines.CoroutineScope
import org.alvilio.kotlinnative.model.rest.TrackerStatusRestModel

// Shows whether the tracker is connected, based on the loaded status.
internal class TrackerConnectPresenterDoLoadTrackerStatusClosure3(
    private val presenter: TrackerConnectPresenter,
    private val trackerStatus: TrackerStatusRestModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any non-empty connections list counts as connected, whatever it holds; an empty list
        // shows disconnected.
        if (trackerStatus.connections.isNotEmpty()) {
            presenter.view.showTrackerIsConnected()
        } else {
            presenter.view.showTrackerIsDisconnected()
        }
    }
}

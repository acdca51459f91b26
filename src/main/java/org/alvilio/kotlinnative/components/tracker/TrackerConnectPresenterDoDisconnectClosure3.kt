/*
 * Suspend function object shaped like the connect failure handler: it ignores its scope and shows
 * a resolved message as a toast on the presenter's view.
 */
package org.alvilio.kotlinnative.components.tracker

import kotlinx.coroutines.CoroutineScope

// Tells the user that disconnecting the tracker failed.
internal class TrackerConnectPresenterDoDisconnectClosure3(
    private val presenter: TrackerConnectPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val errorMessage = presenter.stringResolver.get("TRACKER_CONNECT_DISCONNECTING_FAILED")
        presenter.toaster.showToast(presenter.view, errorMessage)
    }
}

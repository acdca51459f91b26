/*
 * Suspend function object that ignores its scope, shows a resolved failure message as a toast,
 * then moves the view to its failed-loading state.
 */
package org.alvilio.kotlinnative.components.tracker

import kotlinx.coroutines.CoroutineScope

// Tells the user that loading the tracker status failed.
internal class TrackerConnectPresenterDoLoadTrackerStatusClosure4(
    private val presenter: TrackerConnectPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val errorMessage = presenter.stringResolver.get("TRACKER_CONNECT_LOADING_TRACKER_STATUS_FAILED")
        presenter.toaster.showToast(presenter.view, errorMessage)
        // Unlike the connect and disconnect handlers, this one also updates the view after the
        // toast.
        presenter.view.showLoadingTrackerStatusFailed()
    }
}

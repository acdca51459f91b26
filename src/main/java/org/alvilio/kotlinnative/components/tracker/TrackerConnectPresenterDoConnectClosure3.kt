/*
 * Suspend function object that ignores its coroutine scope and works only through the presenter's
 * string resolver, toaster and view.
 */
package org.alvilio.kotlinnative.components.tracker

import kotlinx.coroutines.CoroutineScope

// Tells the user that connecting the tracker failed.
internal class TrackerConnectPresenterDoConnectClosure3(
    private val presenter: TrackerConnectPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The text comes from the resolver by a fixed key, not from any caught error, since this
        // closure receives none.
        val errorMessage = presenter.stringResolver.get("TRACKER_CONNECT_CONNECTING_FAILED")
        presenter.toaster.showToast(presenter.view, errorMessage)
    }
}

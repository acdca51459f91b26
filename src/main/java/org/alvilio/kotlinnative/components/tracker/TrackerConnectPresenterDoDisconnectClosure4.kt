package org.alvilio.kotlinnative.components.tracker

import kotlinx.coroutines.CoroutineScope

// Re-enables the input fields once disconnecting has finished.
internal class TrackerConnectPresenterDoDisconnectClosure4(
    private val presenter: TrackerConnectPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view.setInputFieldsEnabled(true)
    }
}

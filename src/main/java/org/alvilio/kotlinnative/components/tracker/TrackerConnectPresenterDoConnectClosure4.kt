package org.alvilio.kotlinnative.components.tracker

import kotlinx.coroutines.CoroutineScope

// Re-enables the input fields once connecting has finished.
internal class TrackerConnectPresenterDoConnectClosure4(
    private val presenter: TrackerConnectPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view.setInputFieldsEnabled(true)
    }
}

package org.alvilio.kotlinnative.components.chat

import kotlinx.coroutines.CoroutineScope

/**
 * Reacts to an error found during fetching of the next appointment.
 */
internal class ChatPresenterShowAndFetchNextAppointmentClosure1x3(private val fetcher: ChatPresenterShowAndFetchNextAppointmentClosure) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fetcher.presenter.view.setAppointmentError()
    }
}

package org.alvilio.kotlinnative.components.chat

import kotlinx.coroutines.CoroutineScope

/**
 * Reacts to the case that there is no appointment.
 */
internal class ChatPresenterShowAndFetchNextAppointmentClosure1x2(private val fetcher: ChatPresenterShowAndFetchNextAppointmentClosure) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fetcher.presenter.view.setAppointmentNoAppointment()
    }
}

/*
 * Passes already-prepared text to the view of the presenter reached through the given fetcher,
 * shown as the next appointment, when run in a coroutine scope.
 */
package org.alvilio.kotlinnative.components.chat

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the `text` parameter as the next appointment.
 */
internal class ChatPresenterShowAndFetchNextAppointmentClosure1x1(private val fetcher: ChatPresenterShowAndFetchNextAppointmentClosure,
                                  private val text: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fetcher.presenter.view.setAppointmentNextAppointment(text)

    }
}

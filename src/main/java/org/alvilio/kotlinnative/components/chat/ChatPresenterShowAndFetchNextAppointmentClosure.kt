/*
 * Implements a suspend function of a CoroutineScope that asks the presenter's appointments API for
 * the next appointment. It formats any result with a format string resolved by key. It then hands
 * withUIContext one of three closures: one carrying the formatted text, one for no appointment, or
 * one after the failure is logged.
 */
package org.alvilio.kotlinnative.components.chat

import kotlinx.coroutines.CoroutineScope
import org.alvilio.kotlinnative.coroutines.withUIContext

// Loads the next appointment and shows it, the empty state or the error state on the UI context.
internal class ChatPresenterShowAndFetchNextAppointmentClosure(
        val presenter: ChatPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The withUIContext calls sit inside the try, so an exception they throw also ends in the
        // logged error closure.
        try {
            val appointment = presenter.appointmentsApi.getNextAppointment()
            if (appointment != null) {
                val appointmentText = presenter.dateFormatUtil.formatDateTime(
                        presenter.stringResolver.get("CHAT_APPOINTMENT_FORMAT"),
                        appointment.time.get())

                withUIContext(ChatPresenterShowAndFetchNextAppointmentClosure1x1(this, appointmentText))
            } else {
                withUIContext(ChatPresenterShowAndFetchNextAppointmentClosure1x2(this))
            }

        } catch (exception: Exception) {
            presenter.logger.w(exception)
            withUIContext(ChatPresenterShowAndFetchNextAppointmentClosure1x3(this))
        }
    }
}

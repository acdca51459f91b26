/*
 * Declares what a chat screen must offer its presenter: editable message text, a message list
 * refresh, input enabling, keyboard hiding, event cancelling and an appointment panel.
 */
package org.alvilio.kotlinnative.components.chat

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.events.FetchDataEvent

interface ChatView : View {
    var textMessage: String
    fun refreshMessages(chatMessageDataList: List<ChatMessageData>)
    fun setSendButtonEnabled(enabled: Boolean)
    fun setWritingLayoutEnabled(enabled: Boolean)
    fun hideKeyboard()

    fun cancelEvent(event: FetchDataEvent)

    fun showAppointmentContainer()
    /**
     * The four setAppointment calls switch that panel between loading, text, none and error.
     */
    fun setAppointmentLoading()
    fun setAppointmentNextAppointment(appointmentText: String)
    fun setAppointmentNoAppointment()
    fun setAppointmentError()
}

/*
 * One coroutine step of the send-message closure that clears the presenter's text, which disables
 * send, and then hides the keyboard.
 */
package org.alvilio.kotlinnative.components.chat

import kotlinx.coroutines.CoroutineScope

internal class ChatPresenterSendMessageClosure1x2(
    private val closure: ChatPresenterSendMessageClosure
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        closure.presenter.setTextMessage("")
        closure.presenter.view.hideKeyboard()
    }
}

/*
 * Sends the typed chat message to the server as a suspend function object that takes a coroutine
 * scope. It reads the presenter's text, runs a UI step, posts a new message to the conversation,
 * runs another UI step and reloads the messages. Any exception is logged and shown to the user as
 * a toast. On every path the writing layout is re-enabled and the current message is saved.
 */
package org.alvilio.kotlinnative.components.chat

import com.soywiz.klock.DateTime

import kotlinx.coroutines.CoroutineScope

import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.model.rest.ConversationMessageRestModel
import org.alvilio.kotlinnative.model.rest.DateTimeRestModel

internal class ChatPresenterSendMessageClosure(val presenter: ChatPresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val textMessage = presenter.getTextMessage()
            withUIContext(ChatPresenterSendMessageClosure1x1(this))
            // The timestamp is taken on the client at send time; the first field is empty and the
            // last is 0.
            val conversationMessage = ConversationMessageRestModel(
                "",
                textMessage,
                DateTimeRestModel(DateTime.now()),
                presenter.userManager.userUuid,
                0
            )
            // Send message to server
            presenter.conversationsApi.addMessageToConversation(presenter.conversationUuid, conversationMessage)

            withUIContext(ChatPresenterSendMessageClosure1x2(this))
            // Reload messages
            presenter.refreshMessages()
        } catch (ex: Exception) {
            // Any exception thrown while reading, sending or refreshing ends up here, so a failure
            // shows a localized error toast.
            presenter.logger.w(ex)
            withUIContext {
                presenter.toaster.showToast(presenter.view, presenter.stringResolver.get("CHAT_ERROR_SEND_MESSAGE"))
            }
        } finally {
            // This runs after both success and failure, so a failed send still gives the user back
            // the writing layout.
            withUIContext {
                presenter.setWritingLayoutEnabled(true)
            }
            // This runs after the UI step and outside the UI context.
            presenter.saveCurrentMessage()
        }
    }
}

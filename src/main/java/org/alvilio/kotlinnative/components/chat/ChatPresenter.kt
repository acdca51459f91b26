/*
 * Drives the chat screen by reading messages from the local DAO, turning them into display rows
 * and handing them to the view, while the message service fetches newer ones in the background. On
 * create it dismisses the new-message notification, may start the appointment fetch, shows a
 * first-time dialog once, renders the stored messages and then asks for a fetch. Fetch results
 * come back through onChatMessageEvent, which renders again and, while the screen is visible,
 * records the newest message as read for this conversation. The unsent draft is kept in app
 * preferences across hide and show, and the send button follows the trimmed text. conversationUuid
 * must be set by initializeExtras before anything marks a message as read.
 */
package org.alvilio.kotlinnative.components.chat

import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.serializer
import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.chat.OpenChatFirstTimeDialogFacade
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.rest.AppointmentsApi
import org.alvilio.kotlinnative.rest.ConversationsApi
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.services.chat.ChatMessageFetchDataResult
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.alvilio.kotlinnative.statistics.logger.CoachStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get
import com.soywiz.klock.days

class ChatPresenter(serviceLocator: ServiceLocator, view: ChatView) : BasePresenter<ChatView>(serviceLocator, view) {
    override val componentIdentifier = COMPONENT_IDENTIFIER
    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Chat")
        const val EXTRA_CONVERSATION_UUID = "EXTRA_CONVERSATION_UUID"
        const val DEFAULT_CONVERSATION_UUID = "default"
    }

    private val chatMessageService: ChatMessageService by serviceLocator.get<ChatMessageService>()
    /**
     * These two APIs are internal rather than private, so other code in the module, such as the
     * closure classes, can reach them.
     */
    internal val appointmentsApi: AppointmentsApi by serviceLocator.get<AppointmentsApi>()
    internal val conversationsApi: ConversationsApi by serviceLocator.get<ConversationsApi>()
    private val conversationMessageDao: ConversationMessageDao by serviceLocator.get<ConversationMessageDao>()
    private val openChatFirstTimeDialogFacade: OpenChatFirstTimeDialogFacade by serviceLocator.get<OpenChatFirstTimeDialogFacade>()
    override val statisticEventLogger = statisticEventLoggerFactory.createCoachStatisticEventLogger(
        CoachStatisticEventLogger.Component.ChatComponent
    )

    /**
     * Used as the key into the last-read map in updateLastMessageRead; reading it before
     * initializeExtras has run throws UninitializedPropertyAccessException.
     */
    lateinit var conversationUuid: String

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)
        conversationUuid = componentNavigationData.getStringNotNull(EXTRA_CONVERSATION_UUID)
    }

    override fun create() {
        super.create()

        notificationFactory.dismissNewConversationMessagesNotification()

        // Show and load next appointment if enabled for project group
        if (isAppointmentViewEnabled()) {
            showAndFetchNextAppointment()
        }

        // Open the chat dialog if the chat is opened for the first time for a user.
        if (appPreferenceDao.getBoolean("chat_was_opened_at_least_once") != true) {
            appPreferenceDao.putBoolean("chat_was_opened_at_least_once", true)
            openChatFirstTimeDialogFacade.showOpenChatFirstTimeDialogFacadeDialog(view)
        }

        // Renders the messages already stored so the list is filled before the network fetch below
        // finishes.
        refreshViewAndDisplayMessages()

        // Load latest messages from backend asynchronously after a short delay.
        background {
            delay(100)
            // Going through refreshMessages tags this automatic fetch as UserInitiated, so a
            // failed fetch still shows the error toast in onChatMessageEvent.
            refreshMessages()
        }
    }

    override fun show() {
        super.show()
        // setTextMessage, used by loadSavedMessage, also updates the send button, so the button
        // matches the restored draft.
        loadSavedMessage()
        updateLastMessageRead()
    }

    override fun hide() {
        super.hide()
        // The draft is stored already trimmed, so a draft of "  hi  " comes back as "hi" and a
        // blank one comes back as an empty string.
        saveCurrentMessage()
    }

    fun isChatModuleTimingEnabled(): Boolean {
        return userManager.user.projectGroup.isChatModuleTimingEnabled
    }

    fun isAppointmentViewEnabled(): Boolean {
        return userManager.user.projectGroup.isAppointmentViewEnabled
    }

    fun getTextMessage(): String {
        // The predicate strips every character whose code is at or below the space character,
        // control characters included, so "\t hi\n" becomes "hi".
        return view.textMessage.trim { it <= ' ' }
    }

    fun setTextMessage(message: String) {
        view.textMessage = message
        checkSendButton()
    }

    fun setWritingLayoutEnabled(enabled: Boolean) {
        view.setWritingLayoutEnabled(enabled)
        // Only enabling recomputes the send button; when disabled, the button is left as it is.
        if (enabled) {
            checkSendButton()
        }
    }

    internal fun saveCurrentMessage() {
        val currentMessage = getTextMessage()
        appPreferenceDao.putString("chat_unsent_message_draft", currentMessage)
    }

    private fun loadSavedMessage() {
        val savedMessage = appPreferenceDao.getString("chat_unsent_message_draft")
        // With no saved draft, the field is set to an empty string, which disables the send
        // button.
        setTextMessage(savedMessage ?: "")
    }

    private fun checkSendButton() {
        view.setSendButtonEnabled(getTextMessage().isNotEmpty())
    }

    fun onTextChanged() {
        checkSendButton()
    }

    private fun showAndFetchNextAppointment() {
        view.showAppointmentContainer()
        view.setAppointmentLoading()
        background(ChatPresenterShowAndFetchNextAppointmentClosure(this))
    }

    fun sendMessage() {
        background(ChatPresenterSendMessageClosure(this))
    }

    fun refreshMessages() {
        background {
            // Every call tags the fetch as UserInitiated, the one from create included.
            chatMessageService.fetchAndSendEvent(Event.Origin.UserInitiated)
        }
    }

    fun onChatMessageEvent(event: FetchDataEvent) {
        // Results from other fetch types are ignored; the smart cast below relies on
        // fetchDataResult being a stable property.
        if (event.fetchDataResult is ChatMessageFetchDataResult) {
            if (event.fetchDataResult.result == NetworkSyncDataResult.Result.SUCCESS) {
                // Show new unread chat messages if any exists
                refreshViewAndDisplayMessages()

                // In the background the list is still refreshed, but nothing is marked read and
                // the event is not cancelled.
                if (isViewInForeground) {
                    updateLastMessageRead()
                    view.cancelEvent(event)
                }
            } else if (event.fetchDataResult.didFail() && event.origin == Event.Origin.UserInitiated) {
                toaster.showToast(view, stringResolver.get("CHAT_ERROR_LOAD_MESSAGES"))
            }
        }
    }

    private fun updateLastMessageRead() {
        // Does nothing when there are no messages; otherwise it reads the whole map, defaulting to
        // empty when none is stored, and writes it back, so entries for other conversations are
        // kept.
        conversationMessageDao.getLatestMessage()?.let { latestMessage ->
            val currentLastReadMessage = appPreferenceDao.getMap(
                "chat_last_read_message",
                String.serializer(),
                String.serializer()
            )?.toMutableMap() ?: mutableMapOf()
            currentLastReadMessage[conversationUuid] = latestMessage.uuid
            appPreferenceDao.putMap(
                "chat_last_read_message",
                currentLastReadMessage,
                String.serializer(),
                String.serializer()
            )
        }
    }

    private fun refreshViewAndDisplayMessages() {
        val conversationMessages = conversationMessageDao.getMessages()
        val currentUserUuid = userManager.userUuid
        // Each message is paired with the one before it to decide its date separator; the first
        // message has no predecessor and so always gets one.
        view.refreshMessages(conversationMessages.mapIndexed { index, currentConversationMessage ->
            val previousConversationMessage = if (index > 0) {
                conversationMessages[index - 1]
            } else {
                null
            }
            ChatMessageData(
                dateSeparator = getMessageDateSeparatorText(
                    currentConversationMessage.sendTime,
                    previousConversationMessage?.sendTime
                ),
                dateTime = dateFormatUtil.formatDateTime(
                    stringResolver.get("CHAT_MESSAGE_TIME_FORMAT"),
                    currentConversationMessage.sendTime
                ),
                text = currentConversationMessage.text,
                senderIsLoggedInUser = currentConversationMessage.senderUuid == currentUserUuid
            )
        })
    }

    /**
     * Both times are converted to local time before comparing dates; for example, a message at
     * 00:10 today after one at 23:50 yesterday gets the today label, while two messages on the
     * same local day give null for the second one.
     */
    private fun getMessageDateSeparatorText(
        currentMessageDateTime: DateTime,
        previousMessageDateTime: DateTime?
    ): String? {
        val currentMessageDate = dateTimeUtil.convertDateTimeToDate(
            dateTimeUtil.convertDateTimeUtcToDateTimeLocal(currentMessageDateTime)
        )

        if (previousMessageDateTime == null || currentMessageDate != dateTimeUtil.convertDateTimeToDate(
                dateTimeUtil.convertDateTimeUtcToDateTimeLocal(previousMessageDateTime)
            )
        ) {
            // Today and yesterday are worked out from DateTime.now() on every call, so the labels
            // follow the clock at the moment of rendering.
            val nowLocalDate = dateTimeUtil.convertDateTimeToDate(
                dateTimeUtil.convertDateTimeUtcToDateTimeLocal(DateTime.now())
            )
            val yesterdayLocalDate = dateTimeUtil.convertDateTimeToDate(
                dateTimeUtil.convertDateTimeUtcToDateTimeLocal(DateTime.now() - 1.days)
            )

            return when (currentMessageDate) {
                nowLocalDate -> stringResolver.get("CHAT_MESSAGE_DATE_SEPARATOR_TODAY")
                yesterdayLocalDate -> stringResolver.get("CHAT_MESSAGE_DATE_SEPARATOR_YESTERDAY")
                else -> dateFormatUtil.formatDateTime(
                    stringResolver.get("CHAT_MESSAGE_DATE_SEPARATOR_FORMAT"),
                    currentMessageDateTime
                )
            }
        }

        return null
    }
}

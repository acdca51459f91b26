/*
 * Fetches new messages of the participant's conversation from the backend and stores them, with
 * their senders, in the local database. doFetch holds a shared mutex for the whole run and turns
 * the outcome into a fetch result. SUCCESS means messages were stored. SUCCESS_BUT_NO_CHANGES
 * means nobody is logged in or nothing is new. NETWORK_ERROR or UNEXPECTED_ERROR means a call
 * threw. The latest stored message serves as the cursor, so each run asks only for what came after
 * it.
 */
package org.alvilio.kotlinnative.services.chat

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.kotlinnative.database.ChatUserDao
import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.ChatUser
import org.alvilio.kotlinnative.model.database.ConversationMessage
import org.alvilio.kotlinnative.rest.ChatUsersApi
import org.alvilio.kotlinnative.rest.ConversationsApi
import org.alvilio.kotlinnative.rest.exceptions.ConnectionException
import org.alvilio.kotlinnative.services.AbstractFetchService
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Shared by whatever code in this module takes it, so that two fetches never write messages and
 * chat users at the same time.
 */
internal val CHAT_MESSAGE_SERVICE_LOCK: Mutex = Mutex()

class ChatMessageServiceImpl(
    serviceLocator: ServiceLocator
) : AbstractFetchService<ChatMessageFetchDataResult>(serviceLocator), ChatMessageService {

    companion object {
        // the participant's conversation with the coach (see ComponentNavigator.goToChat)
        private const val CONVERSATION_UUID = "default"
    }

    private val conversationsApi: ConversationsApi by serviceLocator.get()
    private val chatUsersApi: ChatUsersApi by serviceLocator.get()
    private val conversationMessageDao: ConversationMessageDao by serviceLocator.get()
    private val chatUserDao: ChatUserDao by serviceLocator.get()

    override suspend fun doFetch(): ChatMessageFetchDataResult
    {
        // errors are handled while the lock is still held
        CHAT_MESSAGE_SERVICE_LOCK.withLock {
            try {
                // The return leaves the inlined withLock block, which releases the mutex on the
                // way out, on the error paths below as well.
                return ChatMessageFetchDataResult(doFetchChatMessages())
            } catch (e: ConnectionException) {
                logger.w("failed to fetch chat messages: network error", e)
                return ChatMessageFetchDataResult(NetworkSyncDataResult.Result.NETWORK_ERROR)
            } catch (e: Exception) {
                logger.e("failed to fetch chat messages: unknown error", e)
                return ChatMessageFetchDataResult(NetworkSyncDataResult.Result.UNEXPECTED_ERROR)
            }
        }
    }

    /**
     * Fetches the messages sent after the latest stored message, together with their senders.
     */
    private suspend fun doFetchChatMessages(): NetworkSyncDataResult.Result
    {
        if (!userManager.isUserLoggedIn)
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES

        // Null when no message is stored yet, and then null is passed on as the cursor.
        val lastConversationMessageUuid = conversationMessageDao.getLatestMessage()?.uuid

        val conversationMessageRestModels =
            conversationsApi.getMessagesOfConversation(CONVERSATION_UUID, lastConversationMessageUuid)

        if (conversationMessageRestModels.isEmpty()) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }

        // For example, five new messages from the coach and the participant give two sender uuids,
        // so each sender is requested only once.
        val senderUuids = conversationMessageRestModels.map { it.senderUuid }.distinct()
        val chatUserRestModels = chatUsersApi.getChatUsers(senderUuids)
        // Senders are stored before the messages that name them.
        chatUserDao.insertOrUpdateAll(chatUserRestModels.map { ChatUser(it) })

        conversationMessageDao.insertConversationMessages(conversationMessageRestModels.map { ConversationMessage(it) })

        return NetworkSyncDataResult.Result.SUCCESS
    }
}

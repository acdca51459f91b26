package org.alvilio.kotlinnative.rest.clients

import io.ktor.client.request.parameter
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.ConversationMessageRestModel
import org.alvilio.kotlinnative.rest.ConversationsApi

/**
 * REST client for the chat conversations of the logged in participant
 */
class ConversationsRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), ConversationsApi {

    override fun getApiSubPath(): String = "/conversations"

    override suspend fun addMessageToConversation(
        conversationUuid: String, conversationMessageRestModel: ConversationMessageRestModel
    ) {
        client.post<Unit>(getHttpRequestBuilderWithAuth("/$conversationUuid/messages"), conversationMessageRestModel)
    }

    /**
     * Returns the messages of the conversation sent after the message [lastConversationMessageUuid] (all if null)
     */
    override suspend fun getMessagesOfConversation(
        conversationUuid: String, lastConversationMessageUuid: String?
    ): List<ConversationMessageRestModel> {
        val builder = getHttpRequestBuilderWithAuth("/$conversationUuid/messages").apply {
            parameter("after", lastConversationMessageUuid)
        }
        return client.getList(builder, ConversationMessageRestModel.serializer())
    }
}

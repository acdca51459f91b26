/*
 * Fetches the chat user records for a set of user uuids in a single authorized GET.
 */
package org.alvilio.kotlinnative.rest.clients

import io.ktor.client.request.parameter
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.ChatUserRestModel
import org.alvilio.kotlinnative.rest.ChatUsersApi

/**
 * REST client for the users taking part in the chat (participant and coaches)
 */
class ChatUsersRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), ChatUsersApi {

    override fun getApiSubPath(): String = "/chat-users"

    override suspend fun getChatUsers(userUuids: List<String>): List<ChatUserRestModel> {
        val builder = getHttpRequestBuilderWithAuth("").apply {
            // Each uuid adds its own repeated "uuid" query parameter, so a and b give
            // uuid=a&uuid=b. An empty list adds none.
            userUuids.forEach { parameter("uuid", it) }
        }
        return client.getList(builder, ChatUserRestModel.serializer())
    }
}

package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import kotlinx.serialization.builtins.serializer
import org.alvilio.kotlinnative.database.contracts.ConversationMessageContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.ConversationMessage
import org.alvilio.kotlinnative.di.servicelocator.get

class ConversationMessageDaoImpl(
    serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), ConversationMessageDao {
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get()
    private val contract: ConversationMessageContract by serviceLocator.get()

    override fun getLatestMessage(): ConversationMessage? {
        return databaseConnection.get(
            contract,
            """
SELECT * FROM ConversationMessage
    ORDER BY sendTime DESC
    LIMIT 1""".trimIndent()
        )
    }

    override fun getNumberOfUnreadMessages(conversationUuid: String): Int {
        val chatLastReadMessages: Map<String, String>
        chatLastReadMessages = appPreferenceDao.getMap(
            "chat_last_read_message",
            String.serializer(),
            String.serializer()
        ) ?: emptyMap()
        val sendTime: DateTime
        val lastReadMessageUuid = chatLastReadMessages[conversationUuid]
        if (lastReadMessageUuid != null) {
            val lastReadMessage = getConversationMessageByUuid(lastReadMessageUuid)
            sendTime = lastReadMessage!!.sendTime
        } else
            sendTime = DateTime(0L)

        return databaseConnection.getIntNotNull(
            """
SELECT COUNT(*) FROM ConversationMessage
    WHERE sendTime >?""".trimIndent(),
            sendTime
        )
    }

    override fun getConversationMessageByUuid(uuid: String): ConversationMessage? {
        return databaseConnection.get(
            contract,
            """
SELECT * FROM ConversationMessage
    WHERE uuid=?""".trimIndent(),
            uuid
        )
    }

    override fun getMessages(): List<ConversationMessage> {
        return databaseConnection.getListNotNull(
            contract,
            """
SELECT
    *
FROM
    ConversationMessage
ORDER BY
    sendTime ASC""".trimIndent()
        )
    }

    override fun insertConversationMessages(conversationMessages: List<ConversationMessage>) {
        databaseConnection.insertList(contract, conversationMessages)
    }
}

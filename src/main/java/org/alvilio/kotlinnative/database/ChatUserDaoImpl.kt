/*
 * Writes ChatUser lists through the connection from AbstractDao, mapped by a ChatUserContract from
 * the service locator.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.contracts.ChatUserContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.ChatUser
import org.alvilio.kotlinnative.di.servicelocator.get

class ChatUserDaoImpl(
    serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator),
    ChatUserDao {

    //region Delegates
    private val contract: ChatUserContract by serviceLocator.get()
    //endregion

    override fun insertOrUpdateAll(chatUsers: List<ChatUser>) {
        // The whole list goes in one insertList call with flag true, as AppPreferenceDaoImpl does
        // for bulk writes.
        databaseConnection.insertList(contract, chatUsers, true)
    }

}

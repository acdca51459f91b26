/*
 * Declares bulk insertion of ChatUser rows.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.model.database.ChatUser

interface ChatUserDao {

    fun insertOrUpdateAll(chatUsers: List<ChatUser>)

}

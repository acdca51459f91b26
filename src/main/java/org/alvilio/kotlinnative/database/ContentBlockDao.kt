/*
 * Declares reading content blocks by parent uuid, plus bulk insert and table wipe that run on a
 * connection the caller supplies.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock

interface ContentBlockDao {
    fun getByParent(parentUuid: String): List<ContentBlock>
    fun insertList(databaseConnection: DatabaseConnection, contentBlocks: List<ContentBlock>)
    fun clearAll(databaseConnection: DatabaseConnection)
}

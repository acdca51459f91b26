/*
 * Declares lookup of a content category by uuid or as the default, plus bulk insert and table wipe
 * on a caller-supplied connection.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.model.database.content.ContentCategory

interface ContentCategoryDao {
    fun getByUuid(uuid: String): ContentCategory
    fun getDefault(): ContentCategory
    fun insertList(databaseConnection: DatabaseConnection, contentCategories: List<ContentCategory>)
    fun clearAll(databaseConnection: DatabaseConnection)
}

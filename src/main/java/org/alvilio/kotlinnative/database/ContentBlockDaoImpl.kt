/*
 * Implements content block access: children of one parent come back sorted by orderIndex
 * ascending, read through the inherited connection, while insertList and clearAll run on the
 * connection passed in, which shadows the inherited property.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.content.ContentBlockContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.di.servicelocator.get

class ContentBlockDaoImpl(
        serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), ContentBlockDao {
    private val contract: ContentBlockContract by serviceLocator.get()

    override fun getByParent(parentUuid: String): List<ContentBlock> {
        // orderIndex is the only sort key, so blocks under the same parent that share an
        // orderIndex come back in no defined relative order.
        return databaseConnection.getListNotNull(contract,
                """
SELECT * FROM ContentBlock
    WHERE parentUuid =?
    ORDER BY orderIndex ASC""".trimIndent(),
                parentUuid)
    }

    override fun insertList(databaseConnection: DatabaseConnection, contentBlocks: List<ContentBlock>) {
        databaseConnection.insertList(contract, contentBlocks)
    }

    override fun clearAll(databaseConnection: DatabaseConnection){
        databaseConnection.execute(
                """
DELETE FROM ContentBlock
                """.trimIndent()
        )
    }
}

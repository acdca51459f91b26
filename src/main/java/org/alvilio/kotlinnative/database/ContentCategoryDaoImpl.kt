/*
 * Implements content category access with a contract resolved from the service locator; getByUuid
 * and getDefault read through the inherited connection and pass their rows to getNotNull, while
 * insertList and clearAll use the connection argument, which shadows the inherited property.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.content.ContentCategoryContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.ContentCategory
import org.alvilio.kotlinnative.di.servicelocator.get

class ContentCategoryDaoImpl(
        serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), ContentCategoryDao {
    private val contract: ContentCategoryContract by serviceLocator.get()

    override fun getByUuid(uuid: String): ContentCategory {
        return databaseConnection.getNotNull(
                contract,
                """
SELECT * FROM ContentCategory WHERE uuid =?""".trimIndent(),
                uuid
        )
    }

    /**
     * Passes no bind arguments, and LIMIT 1 caps the result at one row, which is returned as a
     * non-null ContentCategory per the signature.
     */
    override fun getDefault(): ContentCategory {
        // The first stored content category serves as the default
        return databaseConnection.getNotNull(
                contract,
                """
SELECT * FROM ContentCategory LIMIT 1""".trimIndent()
        )
    }

    override fun insertList(databaseConnection: DatabaseConnection, contentCategories: List<ContentCategory>) {
        databaseConnection.insertList(contract, contentCategories)
    }

    /**
     * There is no WHERE clause, so every category row is removed.
     */
    override fun clearAll(databaseConnection: DatabaseConnection){
        databaseConnection.execute(
                """
DELETE FROM ContentCategory
                """.trimIndent()
        )
    }
}

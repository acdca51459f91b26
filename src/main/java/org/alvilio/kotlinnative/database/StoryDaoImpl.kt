/*
 * Implements StoryDao with parameterised SELECTs on the Story table, mapped through the injected
 * StoryContract. Reads go through the inherited databaseConnection, while the two write methods
 * use the connection the caller passes in.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.content.StoryContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.Story

class StoryDaoImpl(
    serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), StoryDao {

    private val contract: StoryContract by serviceLocator.get(StoryContract::class)

    override fun getByUuid(storyUuid: String): Story {
        return databaseConnection.getNotNull(
            contract,
            "SELECT * FROM Story WHERE uuid =?",
            storyUuid
        )
    }

    override fun getByCompetence(competenceUuid: String): Story {
        return databaseConnection.getNotNull(
            contract,
            "SELECT * FROM Story WHERE competenceUuid =?",
            competenceUuid
        )
    }

    /**
     * The parameter shadows the inherited databaseConnection, so rows are inserted on the caller's
     * connection.
     */
    override fun insertList(databaseConnection: DatabaseConnection, stories: List<Story>) {
        databaseConnection.insertList(
            contract,
            stories
        )
    }

    /**
     * Deletes every Story row with no WHERE clause, on the connection passed in rather than the
     * inherited one.
     */
    override fun clearAll(databaseConnection: DatabaseConnection) {
        databaseConnection.execute("DELETE FROM Story")
    }
}

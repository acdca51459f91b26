/*
 * Implements TrainingDao over the Training table. Reads use the inherited connection and writes
 * use the caller's connection.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.content.TrainingContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.di.servicelocator.get

class TrainingDaoImpl(
    serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), TrainingDao {

    private val contract: TrainingContract by serviceLocator.get()

    /**
     * Uses getNotNull, so the declared result has no null case.
     */
    override fun getByUuid(uuid: String): Training {
        return databaseConnection.getNotNull(contract, "SELECT * FROM Training WHERE uuid =?", uuid)
    }

    /**
     * Sorting by orderIndex gives each competence's trainings in a fixed sequence.
     */
    override fun getByCompetence(competenceUuid: String): List<Training> {
        return databaseConnection.getListNotNull(
            contract,
            """
                SELECT * FROM Training
                    WHERE competenceUuid =?
                    ORDER BY orderIndex ASC
            """.trimIndent(),
            competenceUuid
        )
    }

    /**
     * The parameter shadows the inherited databaseConnection, so the insert runs on the caller's
     * connection.
     */
    override fun insertList(databaseConnection: DatabaseConnection, trainings: List<Training>) {
        databaseConnection.insertList(contract, trainings)
    }

    /**
     * Deletes every Training row, with no filter.
     */
    override fun clearAll(databaseConnection: DatabaseConnection) {
        databaseConnection.execute(
            "DELETE FROM Training"
        )
    }

}

/*
 * Implements FollowUpActionStepDao over the shared connection and maps rows through a contract
 * taken from the service locator. Replacement deletes all steps, then inserts the list inside one
 * transaction.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.contracts.FollowUpActionStepContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.FollowUpActionStep
import org.alvilio.kotlinnative.di.servicelocator.get

class FollowUpActionStepDaoImpl(serviceLocator: ServiceLocator) :
    AbstractDao(serviceLocator),
    FollowUpActionStepDao {
    private val contract: FollowUpActionStepContract by serviceLocator.get()

    /**
     * Sorting by executedAt descending with LIMIT 1 returns the latest step that matches both the
     * action UUID and the type; the nullable result covers the case of no match.
     */
    override fun getLastFollowUpActionStepByType(
        followUpActionUuid: String,
        type: FollowUpActionStep.Type
    ): FollowUpActionStep? = databaseConnection.get(
        contract,
        "SELECT * FROM FollowUpActionStep WHERE\n" +
            "    followUpActionUuid=? AND\n" +
            "    type=?\n" +
            "    ORDER BY executedAt DESC\n" +
            "    LIMIT 1",
        followUpActionUuid,
        type
    )

    override fun clearTableAndInsertAll(followUpActionSteps: List<FollowUpActionStep>) =
        databaseConnection.transaction {
            databaseConnection.execute("DELETE FROM FollowUpActionStep")

            databaseConnection
                .insertList(contract, followUpActionSteps)
        }
}

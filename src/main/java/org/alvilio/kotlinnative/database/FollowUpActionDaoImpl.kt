/*
 * Implements FollowUpActionDao with SQL run over the shared connection, and maps rows with a
 * contract provided by the service locator. Both lists sort by createdAt, oldest first.
 * Replacement deletes every row and then inserts the given list inside one transaction.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.contracts.FollowUpActionContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.FollowUpAction
import org.alvilio.kotlinnative.di.servicelocator.get

class FollowUpActionDaoImpl(serviceLocator: ServiceLocator) :
    AbstractDao(serviceLocator),
    FollowUpActionDao {
    private val contract: FollowUpActionContract by serviceLocator.get()

    override fun getFollowUpActionByUuid(followUpActionUuid: String):
        FollowUpAction = databaseConnection.getNotNull(
        contract,
        "SELECT * FROM FollowUpAction\n" +
            "    WHERE uuid=?",
        followUpActionUuid
    )

    /**
     * Binds true to the active placeholder, so only rows marked active come back, oldest createdAt
     * first.
     */
    override fun getActiveFollowUpActions(): List<FollowUpAction> = databaseConnection.getListNotNull(
        contract,
        "SELECT * FROM FollowUpAction\n" +
            "    WHERE active=?\n" +
            "    ORDER BY createdAt ASC",
        true
    )

    override fun getFollowUpActions(): List<FollowUpAction> = databaseConnection.getListNotNull(
        contract,
        "SELECT * FROM FollowUpAction\n" +
            "    ORDER BY createdAt ASC"
    )

    /**
     * The delete and the insert share one transaction block, so they are applied together; an
     * empty list leaves the table empty.
     */
    override fun clearTableAndInsert(followUpActions: List<FollowUpAction>) = databaseConnection.transaction {
        databaseConnection.execute("DELETE FROM FollowUpAction")
        databaseConnection.insertList(contract, followUpActions)
    }
}

package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.model.database.DatabaseModel

internal class AbstractDatabaseConnectionInsertClosure(private val contract: Contract)
    : (DatabaseModel) -> Array<Any?> {
    override fun invoke(entity: DatabaseModel): Array<Any?> {
        return contract.convertEntityToValues(entity)
    }
}

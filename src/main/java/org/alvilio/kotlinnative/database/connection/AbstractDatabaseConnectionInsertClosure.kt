/*
 * Adapts a Contract into a function value that turns an entity into the array of values the
 * contract produces for it.
 */
package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.model.database.DatabaseModel

internal class AbstractDatabaseConnectionInsertClosure<Type : DatabaseModel>(private val contract: Contract<Type>)
    : (Type) -> Array<Any?> {
    override fun invoke(entity: Type): Array<Any?> {
        // Pure delegation; no state is kept here.
        return contract.convertEntityToValues(entity)
    }
}

/*
 * Adapts a Contract into a function value that turns one result row into a nullable entity of the
 * contract's model type.
 */
package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel

internal class AbstractDatabaseConnectionGetListNotNullClosure<Type : DatabaseModel>(private val contract: Contract<Type>)
    : (SqlQueryResultRow) -> Type? {
    override fun invoke(row: SqlQueryResultRow): Type? {
        // How the entity is built from the row is left entirely to the contract.
        return contract.convertSqlQueryResultRowToEntity(row)
    }
}

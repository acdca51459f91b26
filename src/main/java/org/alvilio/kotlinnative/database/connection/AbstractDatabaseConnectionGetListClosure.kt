package org.alvilio.kotlinnative.database.connection

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel

internal class AbstractDatabaseConnectionGetListClosure(private val contract: Contract)
    : (SqlQueryResultRow) -> DatabaseModel? {
    override fun invoke(row: SqlQueryResultRow): DatabaseModel? {
        return contract.convertSqlQueryResultRowToEntity(row)
    }
}

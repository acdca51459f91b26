/*
 * Maps each SqlQueryResultRow to a DatabaseConnectionTest.DatabaseTestModel by passing the row to
 * that model's constructor, as a reusable function object.
 */
package org.alvilio.kotlinnative.database.test

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow

internal object DatabaseConnectionTestTestListQueriedEntitiesClosure : (SqlQueryResultRow) -> DatabaseConnectionTest.DatabaseTestModel {

    override fun invoke(sqlQueryResultRow: SqlQueryResultRow): DatabaseConnectionTest.DatabaseTestModel {
        return DatabaseConnectionTest.DatabaseTestModel(sqlQueryResultRow)
    }
}

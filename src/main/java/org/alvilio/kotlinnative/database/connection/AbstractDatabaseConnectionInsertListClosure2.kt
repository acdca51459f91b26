/*
 * Holds a batch of value rows with one table name and column list, and inserts each row through a
 * given DatabaseConnection, in array order.
 */
package org.alvilio.kotlinnative.database.connection

internal class AbstractDatabaseConnectionInsertListClosure2(private val valueList: Array<Array<Any?>>,
                                                            private val tableName: String,
                                                            private val columnNames: List<String>,
                                                            private val orUpdate: Boolean)
    : (DatabaseConnection) -> Unit {
    /**
     * Makes one insert call per row, each with the same columns and orUpdate flag; an empty
     * valueList makes no calls.
     */
    override fun invoke(connection: DatabaseConnection) = valueList.forEach { values ->
        connection.insert(tableName, columnNames, values, orUpdate)
    }
}

/*
 * Maps LastTableUpdate entities to a small table that holds one lastUpdate value per type string.
 * Writes use the same positional pairing of columnNamesForInsert and convertEntityToValues as the
 * other contracts.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.LastTableUpdate

class LastTableUpdateContract: Contract<LastTableUpdate> {
    override val tableName: String
        get() = TABLE_NAME
    /**
     * Because type is UNIQUE, a plain insert of a type that is already stored violates the
     * constraint instead of adding a second row.
     */
    override val createTableSqlStatement: String
        get() = """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_TYPE TEXT NOT NULL UNIQUE,
                $COLUMN_NAME_LAST_UPDATE INTEGER NOT NULL
            )
        """.trimIndent()

    /**
     * Holds two values, type then lastUpdate; _id is not written.
     */
    override val columnNamesForInsert: List<String> =
            listOf(
                    COLUMN_NAME_TYPE,
                    COLUMN_NAME_LAST_UPDATE,
            )

    override fun convertEntityToValues(entity: LastTableUpdate): Array<Any?> {
        return arrayOf(
                entity.type,
                entity.lastUpdate,
        )
    }

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): LastTableUpdate {
        return LastTableUpdate(sqlQueryResultRow)
    }

    companion object {
        const val TABLE_NAME = "LastTableUpdate"

         const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_TYPE = "type"
        const val COLUMN_NAME_LAST_UPDATE = "lastUpdate"
    }
}

/*
 * Maps FollowUpAction entities to and from one database table by supplying the table name, its
 * CREATE statement, the columns written on insert and two conversion methods. For writes,
 * columnNamesForInsert and convertEntityToValues pair up by position. For reads, the whole
 * SqlQueryResultRow is passed to a FollowUpAction constructor. The class keeps no state beyond the
 * column list, which is built once per instance.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.FollowUpAction

class FollowUpActionContract: Contract<FollowUpAction> {
    override val tableName: String
        get() = TABLE_NAME
    /**
     * This is a getter, so the string is rebuilt from the companion constants on each read.
     * Because of IF NOT EXISTS, running it again does nothing once the table exists, so edits to
     * this column list never reach an existing table.
     */
    override val createTableSqlStatement: String
        get() = """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_UUID TEXT NOT NULL,
                $COLUMN_NAME_NAME TEXT NOT NULL,
                $COLUMN_NAME_TYPE TEXT,
                $COLUMN_NAME_ACTIVE INTEGER NOT NULL,
                $COLUMN_NAME_STREET TEXT,
                $COLUMN_NAME_POSTAL_CODE TEXT,
                $COLUMN_NAME_CITY TEXT,
                $COLUMN_NAME_PHONE_NUMBER TEXT,
                $COLUMN_NAME_WEBSITE TEXT,
                $COLUMN_NAME_CREATED_AT INTEGER NOT NULL,
                $COLUMN_NAME_UPDATED_AT INTEGER
            )
        """.trimIndent()

    /**
     * Holds eleven of the twelve table columns. _id is left out, so inserts through this list
     * never set the key.
     */
    override val columnNamesForInsert: List<String> =
            listOf(
                    COLUMN_NAME_UUID,
                    COLUMN_NAME_NAME,
                    COLUMN_NAME_TYPE,
                    COLUMN_NAME_ACTIVE,
                    COLUMN_NAME_STREET,
                    COLUMN_NAME_POSTAL_CODE,
                    COLUMN_NAME_CITY,
                    COLUMN_NAME_PHONE_NUMBER,
                    COLUMN_NAME_WEBSITE,
                    COLUMN_NAME_CREATED_AT,
                    COLUMN_NAME_UPDATED_AT,
            )

    /**
     * The array must keep the order and length of columnNamesForInsert: index 0 is uuid and index
     * 10 is updatedAt. A field added to only one of the two lists shifts every later value into
     * the wrong column.
     */
    override fun convertEntityToValues(entity: FollowUpAction): Array<Any?> {
        return arrayOf(
                entity.uuid,
                entity.name,
                entity.type,
                entity.active,
                entity.street,
                entity.postalCode,
                entity.city,
                entity.phoneNumber,
                entity.website,
                entity.createdAt,
                entity.updatedAt,
        )
    }

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): FollowUpAction {
        return FollowUpAction(sqlQueryResultRow)
    }

    companion object {
        const val TABLE_NAME = "FollowUpAction"

         const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_UUID = "uuid"
        const val COLUMN_NAME_NAME = "name"
        const val COLUMN_NAME_TYPE = "type"
        const val COLUMN_NAME_ACTIVE = "active"
        const val COLUMN_NAME_STREET = "street"
        const val COLUMN_NAME_POSTAL_CODE = "postalCode"
        const val COLUMN_NAME_CITY = "city"
        const val COLUMN_NAME_PHONE_NUMBER = "phoneNumber"
        const val COLUMN_NAME_WEBSITE = "website"
        const val COLUMN_NAME_CREATED_AT = "createdAt"
        const val COLUMN_NAME_UPDATED_AT = "updatedAt"
    }
}

/*
 * Maps ContentCategory entities, which carry only a uuid and a name, to the ContentCategory table
 * and back. The two insert values line up by position with columnNamesForInsert.
 */
package org.alvilio.kotlinnative.database.contracts.content

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.content.ContentCategory

class ContentCategoryContract : Contract<ContentCategory> {
    override val tableName: String = TABLE_NAME

    override val columnNamesForInsert: List<String> = listOf(
        COLUMN_NAME_UUID,
        COLUMN_NAME_NAME
    )

    override fun convertEntityToValues(entity: ContentCategory): Array<Any?> = arrayOf(
        entity.uuid,
        entity.name
    )

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): ContentCategory {
        return ContentCategory(sqlQueryResultRow)
    }

    /**
     * uuid is UNIQUE, so a second category with the same uuid violates the constraint. Inserts
     * omit _id, so its value is left to the primary key.
     */
    override val createTableSqlStatement: String get() {
        return """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_UUID TEXT UNIQUE NOT NULL,
                $COLUMN_NAME_NAME TEXT NOT NULL
            )
        """.trimIndent()
    }

    companion object {
        const val TABLE_NAME = "ContentCategory"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_UUID = "uuid"
        const val COLUMN_NAME_NAME = "name"
    }
}

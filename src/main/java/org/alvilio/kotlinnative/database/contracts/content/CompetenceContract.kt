/*
 * Maps Competence entities to the Competence table and back. It supplies the table name, the
 * columns written on insert, an entity-to-values conversion, a row-to-Competence conversion
 * through the Competence constructor, and the CREATE TABLE statement. The insert column list and
 * the value array line up by position, so a new column must be added at the same place in both and
 * in the schema.
 */
package org.alvilio.kotlinnative.database.contracts.content

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.content.Competence

class CompetenceContract : Contract<Competence> {
    override val tableName: String = TABLE_NAME

    /**
     * _id is left out, so inserts never supply it; every other column of the table appears here
     * exactly once.
     */
    override val columnNamesForInsert: List<String> = listOf(
        COLUMN_NAME_UUID,
        COLUMN_NAME_NAME,
        COLUMN_NAME_DESCRIPTION,
        COLUMN_NAME_IMAGE_KEY,
        COLUMN_NAME_ORDER,
        COLUMN_NAME_IS_BASE_COMPETENCE,
        COLUMN_NAME_IS_HIDDEN_COMPETENCE,
        COLUMN_NAME_CONTENT_CATEGORY_UUID
    )

    /**
     * The order follows columnNamesForInsert, so the fifth value, order, goes to orderIndex; the
     * two Boolean flags go into INTEGER columns.
     */
    override fun convertEntityToValues(entity: Competence): Array<Any?> = arrayOf(
        entity.uuid,
        entity.name,
        entity.description,
        entity.imageKey,
        entity.order,
        entity.isBaseCompetence,
        entity.isHiddenCompetence,
        entity.contentCategoryUuid
    )

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): Competence {
        return Competence(sqlQueryResultRow)
    }

    /**
     * IF NOT EXISTS makes a second run a no-op, so this statement never changes the columns of an
     * existing table.
     */
    override val createTableSqlStatement: String get() {
        return """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_UUID TEXT UNIQUE NOT NULL,
                $COLUMN_NAME_NAME TEXT NOT NULL,
                $COLUMN_NAME_DESCRIPTION TEXT NOT NULL,
                $COLUMN_NAME_IMAGE_KEY TEXT NOT NULL,
                $COLUMN_NAME_ORDER INTEGER NOT NULL,
                $COLUMN_NAME_IS_BASE_COMPETENCE INTEGER NOT NULL,
                $COLUMN_NAME_IS_HIDDEN_COMPETENCE INTEGER NOT NULL,
                $COLUMN_NAME_CONTENT_CATEGORY_UUID TEXT NOT NULL
            )
        """.trimIndent()
    }

    companion object {
        const val TABLE_NAME = "Competence"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_UUID = "uuid"
        const val COLUMN_NAME_NAME = "name"
        const val COLUMN_NAME_DESCRIPTION = "description"
        const val COLUMN_NAME_IMAGE_KEY = "imageKey"
        /**
         * ORDER is a reserved SQL word, so an unquoted column named order would not parse in the
         * statement above.
         */
        const val COLUMN_NAME_ORDER = "orderIndex"
        const val COLUMN_NAME_IS_BASE_COMPETENCE = "isBaseCompetence"
        const val COLUMN_NAME_IS_HIDDEN_COMPETENCE = "isHiddenCompetence"
        const val COLUMN_NAME_CONTENT_CATEGORY_UUID = "contentCategoryUuid"
    }
}

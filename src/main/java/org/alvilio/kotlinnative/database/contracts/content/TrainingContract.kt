/*
 * Maps Training entities to the Training table and back. Six insert columns are paired by position
 * with the values of convertEntityToValues, a row becomes a Training through the Training
 * constructor, and the schema is given last.
 */
package org.alvilio.kotlinnative.database.contracts.content

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.content.Training

class TrainingContract : Contract<Training> {
    override val tableName: String = TABLE_NAME

    /**
     * _id is absent because inserts never supply it; the remaining six columns appear in the same
     * order as in the schema.
     */
    override val columnNamesForInsert: List<String> = listOf(
        COLUMN_NAME_UUID,
        COLUMN_NAME_NAME,
        COLUMN_NAME_DESCRIPTION,
        COLUMN_NAME_ORDER,
        COLUMN_NAME_IS_BASE_TRAINING,
        COLUMN_NAME_COMPETENCE_UUID
    )

    /**
     * isBaseTraining is a Boolean written into an INTEGER column, and its fifth position must
     * match COLUMN_NAME_IS_BASE_TRAINING in columnNamesForInsert.
     */
    override fun convertEntityToValues(entity: Training): Array<Any?> = arrayOf(
        entity.uuid,
        entity.name,
        entity.description,
        entity.order,
        entity.isBaseTraining,
        entity.competenceUuid
    )

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): Training {
        return Training(sqlQueryResultRow)
    }

    /**
     * IF NOT EXISTS leaves an existing Training table untouched, so a column added here does not
     * reach a database where the table already exists.
     */
    override val createTableSqlStatement: String get() {
        return """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_UUID TEXT UNIQUE NOT NULL,
                $COLUMN_NAME_NAME TEXT NOT NULL,
                $COLUMN_NAME_DESCRIPTION TEXT NOT NULL,
                $COLUMN_NAME_ORDER INTEGER NOT NULL,
                $COLUMN_NAME_IS_BASE_TRAINING INTEGER NOT NULL,
                $COLUMN_NAME_COMPETENCE_UUID TEXT NOT NULL
            )
        """.trimIndent()
    }

    companion object {
        const val TABLE_NAME = "Training"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_UUID = "uuid"
        const val COLUMN_NAME_NAME = "name"
        const val COLUMN_NAME_DESCRIPTION = "description"
        /**
         * orderIndex is used instead of order, since ORDER is reserved in SQL.
         */
        const val COLUMN_NAME_ORDER = "orderIndex"
        const val COLUMN_NAME_IS_BASE_TRAINING = "isBaseTraining"
        const val COLUMN_NAME_COMPETENCE_UUID = "competenceUuid"
    }
}

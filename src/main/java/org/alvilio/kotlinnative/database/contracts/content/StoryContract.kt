/*
 * Maps Story entities to the Story table and back. Four insert columns are paired by position with
 * the values from convertEntityToValues, a row becomes a Story through the Story constructor, and
 * the schema is given last.
 */
package org.alvilio.kotlinnative.database.contracts.content

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.content.Story

class StoryContract : Contract<Story> {
    override val tableName: String = TABLE_NAME

    override val columnNamesForInsert: List<String> = listOf(
        COLUMN_NAME_UUID,
        COLUMN_NAME_NAME,
        COLUMN_NAME_CONTINUE_BUTTON_TEXT,
        COLUMN_NAME_COMPETENCE_UUID
    )

    /**
     * All four columns are NOT NULL TEXT, so a null in any of these values, continueButtonText
     * included, fails the insert.
     */
    override fun convertEntityToValues(entity: Story): Array<Any?> = arrayOf(
        entity.uuid,
        entity.name,
        entity.continueButtonText,
        entity.competenceUuid
    )

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): Story {
        return Story(sqlQueryResultRow)
    }

    /**
     * competenceUuid is plain TEXT with no foreign key clause, so the schema does not check it
     * against any Competence uuid.
     */
    override val createTableSqlStatement: String get() {
        return """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_UUID TEXT UNIQUE NOT NULL,
                $COLUMN_NAME_NAME TEXT NOT NULL,
                $COLUMN_NAME_CONTINUE_BUTTON_TEXT TEXT NOT NULL,
                $COLUMN_NAME_COMPETENCE_UUID TEXT NOT NULL
            )
        """.trimIndent()
    }

    companion object {
        const val TABLE_NAME = "Story"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_UUID = "uuid"
        const val COLUMN_NAME_NAME = "name"
        const val COLUMN_NAME_CONTINUE_BUTTON_TEXT = "continueButtonText"
        const val COLUMN_NAME_COMPETENCE_UUID = "competenceUuid"
    }
}

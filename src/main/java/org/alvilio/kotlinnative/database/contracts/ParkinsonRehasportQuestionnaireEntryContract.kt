/*
 * Maps ParkinsonRehasportQuestionnaireEntry entities to a table whose rows hold a date, a creation
 * time and four answers. Writes pair columnNamesForInsert with convertEntityToValues by position,
 * and reads hand the row to the entity's constructor. A new column therefore has to be added to
 * the schema and to both lists together.
 */
package org.alvilio.kotlinnative.database.contracts

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.ParkinsonRehasportQuestionnaireEntry

class ParkinsonRehasportQuestionnaireEntryContract: Contract<ParkinsonRehasportQuestionnaireEntry> {
    override val tableName: String
        get() = TABLE_NAME
    /**
     * date is stored as TEXT, while createdAt and the four answers are INTEGER. All seven columns
     * are NOT NULL, so every answer must be present before insert. IF NOT EXISTS keeps an existing
     * table as it is, even if its columns differ from these.
     */
    override val createTableSqlStatement: String
        get() = """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_DATE TEXT NOT NULL,
                $COLUMN_NAME_CREATED_AT INTEGER NOT NULL,
                $COLUMN_NAME_QUESTION_ANSWER_SATISFACTION INTEGER NOT NULL,
                $COLUMN_NAME_QUESTION_ANSWER_CONDITION INTEGER NOT NULL,
                $COLUMN_NAME_QUESTION_ANSWER_WALKING_SAFETY INTEGER NOT NULL,
                $COLUMN_NAME_QUESTION_ANSWER_ACTIVITY_PROFILE INTEGER NOT NULL
            )
        """.trimIndent()

    /**
     * Holds six names, all except _id. The four answer columns sit at indexes 2 to 5, in the same
     * order as in convertEntityToValues.
     */
    override val columnNamesForInsert: List<String> =
            listOf(
                    COLUMN_NAME_DATE,
                    COLUMN_NAME_CREATED_AT,
                    COLUMN_NAME_QUESTION_ANSWER_SATISFACTION,
                    COLUMN_NAME_QUESTION_ANSWER_CONDITION,
                    COLUMN_NAME_QUESTION_ANSWER_WALKING_SAFETY,
                    COLUMN_NAME_QUESTION_ANSWER_ACTIVITY_PROFILE,
            )

    override fun convertEntityToValues(entity: ParkinsonRehasportQuestionnaireEntry): Array<Any?> {
        return arrayOf(
                entity.date,
                entity.createdAt,
                entity.questionAnswerSatisfaction,
                entity.questionAnswerCondition,
                entity.questionAnswerWalkingSafety,
                entity.questionAnswerActivityProfile,
        )
    }

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): ParkinsonRehasportQuestionnaireEntry {
        return ParkinsonRehasportQuestionnaireEntry(sqlQueryResultRow)
    }

    companion object {
        const val TABLE_NAME = "ParkinsonRehasportQuestionnaireEntry"

         const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_DATE = "date"
        const val COLUMN_NAME_CREATED_AT = "createdAt"
        const val COLUMN_NAME_QUESTION_ANSWER_SATISFACTION = "questionAnswerSatisfaction"
        const val COLUMN_NAME_QUESTION_ANSWER_CONDITION = "questionAnswerCondition"
        const val COLUMN_NAME_QUESTION_ANSWER_WALKING_SAFETY = "questionAnswerWalkingSafety"
        const val COLUMN_NAME_QUESTION_ANSWER_ACTIVITY_PROFILE = "questionAnswerActivityProfile"
    }
}

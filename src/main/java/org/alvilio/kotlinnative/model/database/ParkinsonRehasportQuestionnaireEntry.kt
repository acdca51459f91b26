/*
 * Holds one stored questionnaire entry: a date string, a creation time and four integer answers.
 * It can be built from a database result row or from a REST model. The row constructor fills every
 * field, id included, while the REST constructor leaves id at its default of 0.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.ParkinsonRehasportQuestionnaireEntryRestModel

data class ParkinsonRehasportQuestionnaireEntry(
    var id: Long = 0,
    var date: String,
    var createdAt: DateTime,
    var questionAnswerSatisfaction: Int,
    var questionAnswerCondition: Int,
    var questionAnswerWalkingSafety: Int,
    var questionAnswerActivityProfile: Int,
) : DatabaseModel {
    /**
     * Each column is found by name through getColumnIndexByNameOrThrow, so a row missing any of
     * these columns fails here instead of reading the wrong index. The key comes from the "_id"
     * column, not "id". Every field uses a NotNull getter because none of the properties is
     * nullable.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        id = sqlQueryResultRow.getLongNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("_id")),
        date = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("date")),
        createdAt = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("createdAt")),
        questionAnswerSatisfaction = sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("questionAnswerSatisfaction")),
        questionAnswerCondition = sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("questionAnswerCondition")),
        questionAnswerWalkingSafety = sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("questionAnswerWalkingSafety")),
        questionAnswerActivityProfile = sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("questionAnswerActivityProfile"))
    )

    /**
     * id is not passed, so it keeps the default 0. createdAt is taken through get() on the REST
     * field instead of being copied directly like the other values.
     */
    constructor(parkinsonRehasportQuestionnaireEntryRestModel: ParkinsonRehasportQuestionnaireEntryRestModel) : this(
        date = parkinsonRehasportQuestionnaireEntryRestModel.date,
        createdAt = parkinsonRehasportQuestionnaireEntryRestModel.createdAt.get(),
        questionAnswerSatisfaction = parkinsonRehasportQuestionnaireEntryRestModel.questionAnswerSatisfaction,
        questionAnswerCondition = parkinsonRehasportQuestionnaireEntryRestModel.questionAnswerCondition,
        questionAnswerWalkingSafety = parkinsonRehasportQuestionnaireEntryRestModel.questionAnswerWalkingSafety,
        questionAnswerActivityProfile = parkinsonRehasportQuestionnaireEntryRestModel.questionAnswerActivityProfile
    )
}

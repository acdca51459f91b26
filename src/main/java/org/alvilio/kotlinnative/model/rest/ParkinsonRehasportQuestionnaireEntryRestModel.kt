/*
 * Builds the serializable transfer form of a Parkinson Rehasport questionnaire entry, either
 * directly from its fields or by copying a database entry. Only the primary constructor's
 * properties are serialized, with createdAt encoded by DateTimeRestModelSerializer.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.ParkinsonRehasportQuestionnaireEntry
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * The four answers are plain Ints, and no range check is made here.
 */
@Serializable
class ParkinsonRehasportQuestionnaireEntryRestModel (
    val remoteId: Long,
    var date: String,
    @Serializable(with = DateTimeRestModelSerializer::class)
    var createdAt: DateTimeRestModel,
    var questionAnswerSatisfaction: Int,
    var questionAnswerCondition: Int,
    var questionAnswerWalkingSafety: Int,
    var questionAnswerActivityProfile: Int
) {
    /**
     * The database entry's id is carried over as remoteId, and its createdAt is wrapped in a
     * DateTimeRestModel.
     */
    constructor(parkinsonRehasportQuestionnaireEntry: ParkinsonRehasportQuestionnaireEntry ): this(
        parkinsonRehasportQuestionnaireEntry.id,
        parkinsonRehasportQuestionnaireEntry.date,
        DateTimeRestModel(parkinsonRehasportQuestionnaireEntry.createdAt),
        parkinsonRehasportQuestionnaireEntry.questionAnswerSatisfaction,
        parkinsonRehasportQuestionnaireEntry.questionAnswerCondition,
        parkinsonRehasportQuestionnaireEntry.questionAnswerWalkingSafety,
        parkinsonRehasportQuestionnaireEntry.questionAnswerActivityProfile
    )
}

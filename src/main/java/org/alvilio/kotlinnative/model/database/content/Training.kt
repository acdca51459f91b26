/*
 * Holds a training that is linked to a competence through competenceUuid. It is created either
 * from a SQL result row or from a REST model plus the parent competence uuid, following the same
 * two-constructor pattern as Story and Competence.
 */
package org.alvilio.kotlinnative.model.database.content

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel
import org.alvilio.kotlinnative.model.rest.content.TrainingRestModel

/**
 * Unlike the flags in Competence, isBaseTraining is var, so it can be changed after construction
 * like every other property here.
 */
data class Training(
    var uuid: String,
    var name: String,
    var description: String,
    var order: Int,
    var isBaseTraining: Boolean,
    var competenceUuid: String
) : DatabaseModel {

    /**
     * order is filled from the column orderIndex, not from a column named order. The other five
     * fields read columns whose names match the property names.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")),
        name = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name")),
        description = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("description")),
        order = sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("orderIndex")),
        isBaseTraining = sqlQueryResultRow.getBooleanNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("isBaseTraining")),
        competenceUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("competenceUuid"))
    )

    /**
     * order and isBaseTraining are copied unchanged from the REST model. competenceUuid comes from
     * the caller, not from trainingRestModel.
     */
    constructor(trainingRestModel: TrainingRestModel, competenceUuid: String) : this(
        uuid = trainingRestModel.uuid,
        name = trainingRestModel.name,
        description = trainingRestModel.description,
        order = trainingRestModel.order,
        isBaseTraining = trainingRestModel.isBaseTraining,
        competenceUuid = competenceUuid
    )
}

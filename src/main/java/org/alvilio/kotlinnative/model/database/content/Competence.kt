/*
 * Holds one competence as a DatabaseModel and builds it either from a SQL result row or from a
 * REST model. The SQL path reads every field by column name. The REST path copies the fields and
 * takes the owning content category's uuid from the caller.
 */
package org.alvilio.kotlinnative.model.database.content

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel
import org.alvilio.kotlinnative.model.rest.content.CompetenceRestModel

/**
 * Most properties are var and can be reassigned after construction. isBaseCompetence and
 * isHiddenCompetence are val and stay fixed once built. As a data class, equality and copy cover
 * all eight properties.
 */
data class Competence(
    var uuid: String,
    var name: String,
    var description: String,
    var imageKey: String,
    var order: Int,
    val isBaseCompetence: Boolean,
    val isHiddenCompetence: Boolean,
    var contentCategoryUuid: String
) : DatabaseModel {

    /**
     * Each column index is looked up by name before it is read. The property order comes from the
     * column orderIndex, not from a column named order, so renaming that column means changing
     * this string as well.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")),
        name = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name")),
        description = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("description")),
        imageKey = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("imageKey")),
        order = sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("orderIndex")),
        isBaseCompetence = sqlQueryResultRow.getBooleanNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("isBaseCompetence")),
        isHiddenCompetence = sqlQueryResultRow.getBooleanNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("isHiddenCompetence")),
        contentCategoryUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("contentCategoryUuid"))
    )

    /**
     * contentCategoryUuid comes from the argument, not from competenceRestModel, so the caller
     * decides which category the competence is stored under. Every other field is copied one to
     * one.
     */
    constructor(competenceRestModel: CompetenceRestModel, contentCategoryUuid: String) : this(
        uuid = competenceRestModel.uuid,
        name = competenceRestModel.name,
        description = competenceRestModel.description,
        imageKey = competenceRestModel.imageKey,
        order = competenceRestModel.order,
        isBaseCompetence = competenceRestModel.isBaseCompetence,
        isHiddenCompetence = competenceRestModel.isHiddenCompetence,
        contentCategoryUuid = contentCategoryUuid
    )
}

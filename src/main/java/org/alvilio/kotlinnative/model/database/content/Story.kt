/*
 * Represents a story that is tied to a competence through competenceUuid. It is built either from
 * a SQL result row or from a REST model plus the competence uuid supplied by the caller.
 */
package org.alvilio.kotlinnative.model.database.content

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel
import org.alvilio.kotlinnative.model.rest.content.StoryRestModel

data class Story(
    var uuid: String,
    var name: String,
    var continueButtonText: String,
    var competenceUuid: String
) : DatabaseModel {

    /**
     * Reads four columns by name. competenceUuid has to be among the selected columns, so any
     * query that builds a Story must include it.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")),
        name = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name")),
        continueButtonText = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("continueButtonText")),
        competenceUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("competenceUuid"))
    )

    /**
     * The parent uuid is a separate argument rather than a field taken from storyRestModel. This
     * lets the same REST data be stored under whichever competence the caller names.
     */
    constructor(storyRestModel: StoryRestModel, competenceUuid: String) : this(
        uuid = storyRestModel.uuid,
        name = storyRestModel.name,
        continueButtonText = storyRestModel.continueButtonText,
        competenceUuid = competenceUuid
    )
}

/*
 * Maps a content category, which is only a uuid and a name, between a SQL result row and a REST
 * model as a DatabaseModel.
 */
package org.alvilio.kotlinnative.model.database.content

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel
import org.alvilio.kotlinnative.model.rest.content.ContentCategoryRestModel

data class ContentCategory(
    var uuid: String,
    var name: String
) : DatabaseModel {

    /**
     * Both values are read through column lookups by name with the not-null getters, so the query
     * must select columns named uuid and name.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")),
        name = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name"))
    )

    constructor(contentCategoryRestModel: ContentCategoryRestModel) : this(
        uuid = contentCategoryRestModel.uuid,
        name = contentCategoryRestModel.name,
    )
}

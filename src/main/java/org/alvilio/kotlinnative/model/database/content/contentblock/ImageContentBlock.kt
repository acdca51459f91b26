/*
 * Image block that keeps one payload string, imageKey, next to the shared ContentBlock fields. It
 * is built from a query row, from a REST model with a parent uuid, or from explicit values.
 */
package org.alvilio.kotlinnative.model.database.content.contentblock

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.content.contentblock.ImageContentBlockRestModel

class ImageContentBlock : ContentBlock {
    lateinit var imageKey: String

    constructor(sqlQueryResultRow: SqlQueryResultRow) : super(sqlQueryResultRow) {
        imageKey = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("data"))
    }

    constructor(
            imageContentBlockRestModel: ImageContentBlockRestModel,
            parentUuid: String
    ) : super(imageContentBlockRestModel, parentUuid) {
        imageKey = imageContentBlockRestModel.imageKey
    }

    /**
     * The type is fixed to Image here, so callers cannot pass a mismatched kind.
     */
    constructor(
            uuid: String,
            order: Int,
            parentUuid: String,
            imageKey: String
    ) : super(uuid, ContentBlock.Type.Image, order, parentUuid) {
        this.imageKey = imageKey
    }
}

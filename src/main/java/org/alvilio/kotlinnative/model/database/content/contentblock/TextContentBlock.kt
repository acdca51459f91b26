/*
 * Text block whose payload is the text itself, stored in the shared "data" column next to the
 * ContentBlock fields. Each of its three constructors runs a base constructor first and then sets
 * text.
 */
package org.alvilio.kotlinnative.model.database.content.contentblock

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.content.contentblock.TextContentBlockRestModel

class TextContentBlock : ContentBlock {

    lateinit var text: String

    constructor(sqlQueryResultRow: SqlQueryResultRow) : super(sqlQueryResultRow) {
        text = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("data"))
    }

    constructor(
            textContentBlockRestModel: TextContentBlockRestModel,
            parentUuid: String
    ) : super(textContentBlockRestModel, parentUuid) {
        text = textContentBlockRestModel.text
    }

    /**
     * This explicit-value constructor fixes the type to Text.
     */
    constructor(
            uuid: String,
            order: Int,
            parentUuid: String,
            text: String
    ) : super(uuid, ContentBlock.Type.Text, order, parentUuid) {
        this.text = text
    }
}

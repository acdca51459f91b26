/*
 * Base for the four content block kinds, holding uuid, type, order and parent uuid, plus factories
 * that pick the concrete subclass. Rows from a query go through create(row), which reads the type
 * column and calls the matching row constructor. REST models go through create(model, parentUuid),
 * which casts to the matching REST subclass. Each subclass constructor calls one of the three base
 * constructors first and then fills its own payload field.
 */
package org.alvilio.kotlinnative.model.database.content.contentblock

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.DatabaseModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.AudioContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.ContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.ImageContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.TextContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.VideoContentBlockRestModel

abstract class ContentBlock : DatabaseModel {
    /**
     * Every constructor assigns uuid, type, order and parentUuid, so the lateinit fields are set
     * before any read.
     */
    lateinit var uuid: String
    lateinit var type: Type
    var order = 0
    lateinit var parentUuid: String

    companion object {

        fun create(sqlQueryResultRow: SqlQueryResultRow): ContentBlock {
            // Type.valueOf matches the stored string exactly against the enum names: "Audio" maps
            // to Type.Audio, while "audio" throws IllegalArgumentException.
            val type =
                    Type.valueOf(
                            sqlQueryResultRow.getStringNotNull(
                                    sqlQueryResultRow.getColumnIndexByNameOrThrow(
                                            "type"
                                    )
                            )
                    )

            // The when has no else branch and covers every Type value, so adding a Type value will
            // not compile until a branch is added here and in the REST factory.
            return when (type) {
                Type.Text -> TextContentBlock(sqlQueryResultRow)
                Type.Image -> ImageContentBlock(sqlQueryResultRow)
                Type.Audio -> AudioContentBlock(sqlQueryResultRow)
                Type.Video -> VideoContentBlock(sqlQueryResultRow)
            }
        }

        fun create(
                contentBlockRestModel: ContentBlockRestModel,
                parentUuid: String
        ): ContentBlock {
            val type = contentBlockRestModel.type

            // The cast relies on the model's type field. If that field names a kind whose REST
            // subclass differs from the model's actual class, the cast throws ClassCastException.
            return when (type) {
                Type.Text ->
                    TextContentBlock(
                            contentBlockRestModel as TextContentBlockRestModel,
                            parentUuid
                    )
                Type.Image ->
                    ImageContentBlock(
                            contentBlockRestModel as ImageContentBlockRestModel,
                            parentUuid
                    )
                Type.Audio ->
                    AudioContentBlock(
                            contentBlockRestModel as AudioContentBlockRestModel,
                            parentUuid
                    )
                Type.Video ->
                    VideoContentBlock(
                            contentBlockRestModel as VideoContentBlockRestModel,
                            parentUuid
                    )
            }
        }
    }

    constructor(sqlQueryResultRow: SqlQueryResultRow) {
        uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid"))
        type = Type.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("type")))
        // The column is named orderIndex, not order.
        order = sqlQueryResultRow.getIntNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("orderIndex"))
        parentUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("parentUuid"))
    }

    /**
     * The parent uuid is taken from the caller rather than from the REST model.
     */
    constructor(contentBlockRestModel: ContentBlockRestModel, parentUuid: String) {
        uuid = contentBlockRestModel.uuid
        type = contentBlockRestModel.type
        order = contentBlockRestModel.order

        this.parentUuid = parentUuid
    }

    constructor(uuid: String, type: Type, order: Int, parentUuid: String) {
        this.uuid = uuid
        this.type = type
        this.order = order

        this.parentUuid = parentUuid
    }

    enum class Type {
        Audio,
        Image,
        Text,
        Video
    }
}

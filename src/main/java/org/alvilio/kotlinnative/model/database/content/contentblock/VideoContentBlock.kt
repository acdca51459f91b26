/*
 * Video block that holds one payload string, videoKey, on top of the shared ContentBlock fields.
 * The base constructor runs first, so uuid, type, order and parentUuid are set before videoKey.
 */
package org.alvilio.kotlinnative.model.database.content.contentblock

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.content.contentblock.VideoContentBlockRestModel

class VideoContentBlock : ContentBlock {
    lateinit var videoKey: String

    /**
     * Reads videoKey from the "data" column that every block kind shares for its payload.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : super(sqlQueryResultRow) {
        videoKey = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("data"))
    }

    constructor(
            videoContentBlockRestModel: VideoContentBlockRestModel,
            parentUuid: String
    ) : super(videoContentBlockRestModel, parentUuid) {
        videoKey = videoContentBlockRestModel.videoKey
    }

    constructor(
            uuid: String,
            order: Int,
            parentUuid: String,
            videoKey: String
    ) : super(uuid, ContentBlock.Type.Video, order, parentUuid) {
        this.videoKey = videoKey
    }
}

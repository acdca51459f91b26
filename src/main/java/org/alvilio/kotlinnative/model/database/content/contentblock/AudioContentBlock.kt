/*
 * Audio block that keeps one payload string, audioKey, beside the shared ContentBlock fields. It
 * can be built from a query row, from a REST model plus a parent uuid, or from explicit values.
 */
package org.alvilio.kotlinnative.model.database.content.contentblock

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.content.contentblock.AudioContentBlockRestModel

class AudioContentBlock : ContentBlock {
    lateinit var audioKey: String

    /**
     * The payload comes from the generic "data" column, the same column every other block kind
     * reads.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : super(sqlQueryResultRow) {
        audioKey =
                sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("data"))
    }

    constructor(
            audioContentBlockRestModel: AudioContentBlockRestModel,
            parentUuid: String
    ) : super(audioContentBlockRestModel, parentUuid) {
        audioKey = audioContentBlockRestModel.audioKey
    }

    constructor(
            uuid: String,
            order: Int,
            parentUuid: String,
            audioKey: String
    ) : super(uuid, ContentBlock.Type.Audio, order, parentUuid) {
        this.audioKey = audioKey
    }

}

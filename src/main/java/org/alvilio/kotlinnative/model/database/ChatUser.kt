/*
 * Describes a chat user (uuid, name, avatar and role), built either from a database row or from a
 * REST model. All four fields are non-null, so neither source may leave one out.
 */
package org.alvilio.kotlinnative.model.database

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.ChatUserRestModel

data class ChatUser(
        var uuid: String,
        var name: String,
        var avatar: String,
        var type: Type
): DatabaseModel {

    enum class Type {
        COACH,
        PARTICIPANT
    }

    /**
     * The stored type string is parsed with valueOf, so it must match COACH or PARTICIPANT
     * exactly, or construction throws.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
            uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")),
            name = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name")),
            avatar = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("avatar")),
            type = Type.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("type")))
    )

    /**
     * Copies the fields one-to-one; the REST model already carries type as the enum, so no parsing
     * is needed.
     */
    constructor(chatUserRestModel: ChatUserRestModel): this(
            uuid = chatUserRestModel.uuid,
            name = chatUserRestModel.name,
            avatar = chatUserRestModel.avatar,
            type = chatUserRestModel.type
    )

}

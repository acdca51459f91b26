/*
 * Holds one conversation message as a mutable data record. It can be built from a SQL result row,
 * reading each field from the column of the same name, or copied from its REST model.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.ConversationMessageRestModel

data class ConversationMessage(
    var uuid: String,
    var text: String,
    var sendTime: DateTime,
    var senderUuid: String,
    var minutes: Int
) : DatabaseModel {

    /**
     * Each column is located by its name, so column order in the row does not matter. All five
     * fields are read through the NotNull getters.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        sqlQueryResultRow.getStringNotNull(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")
        ),
        sqlQueryResultRow.getStringNotNull(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("text")
        ),
        sqlQueryResultRow.getDateTimeNotNull(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("sendTime")
        ),
        sqlQueryResultRow.getStringNotNull(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("senderUuid")
        ),
        sqlQueryResultRow.getIntNotNull(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("minutes")
        )
    )

    /**
     * Copies the REST fields one to one. Only sendTime needs unwrapping with get(); minutes is
     * passed through as an Int unchanged.
     */
    constructor(conversationMessageRestModel: ConversationMessageRestModel) : this(
        conversationMessageRestModel.uuid,
        conversationMessageRestModel.text,
        conversationMessageRestModel.sendTime.get(),
        conversationMessageRestModel.senderUuid,
        conversationMessageRestModel.minutes
    )
}

/*
 * Holds one step of a follow-up action, linked to its parent by followUpActionUuid, and builds it
 * from a database row or from a REST model plus the parent uuid.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.FollowUpActionStepRestModel

data class FollowUpActionStep(
    var uuid: String,
    var type: Type,
    var executedAt: DateTime,
    var checked: Boolean,
    var followUpActionUuid: String,
) : DatabaseModel {
    /**
     * The stored type string becomes a Type through valueOf, which throws IllegalArgumentException
     * unless the string matches a constant name exactly, case included.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        uuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("uuid")),
        type = Type.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("type"))),
        executedAt = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("executedAt")),
        checked = sqlQueryResultRow.getBooleanNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("checked")),
        followUpActionUuid = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("followUpActionUuid")),
    )

    /**
     * The parent uuid is passed in separately rather than read from the REST model.
     */
    constructor(
        followUpActionStepRestModel: FollowUpActionStepRestModel,
        followUpActionUuid: String
    ) : this(
        uuid = followUpActionStepRestModel.uuid,
        type = followUpActionStepRestModel.type,
        executedAt = followUpActionStepRestModel.executedAt.get(),
        checked = followUpActionStepRestModel.checked,
        followUpActionUuid = followUpActionUuid
    )

    /**
     * Constant names must match the stored type strings, so renaming one stops existing rows from
     * being read.
     */
    enum class Type {
        SelectedInstitution,
        FirstContact,
        ArrangedMeeting,
        AttendedFirstAppointment,
        AppropriateMeasureStarted
    }
}

/*
 * Holds one abstinence-counter record as stored in the local database, and builds it either from a
 * SQL result row or from a REST model. Both secondary constructors delegate to the primary one, so
 * every entry ends up with the same field set. Only date and createdBy must be present; craving,
 * the abstinence count, its type and both input times stay null when the source has no value.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.AbstinenceCounterEntryRestModel

data class AbstinenceCounterEntry(

        var id: Long = 0,

        var date: String,

        var craving: Int?,

        var cravingInputDateTime: DateTime?,

        var abstinenceCountType: AbstinenceCountType?,

        var abstinenceCount: Int?,

        var abstinenceCountInputDateTime: DateTime?,

        var createdBy: CreatedByUserType
): DatabaseModel {

    enum class CreatedByUserType {
        PARTICIPANT,
        COACH
    }

    enum class AbstinenceCountType {

        ABSTINENT,
        NOT_ABSTINENT;

        companion object {
            /**
             * Turns a stored name back into its constant. A null name passes through as null, but
             * a non-null name that matches no constant makes valueOf throw
             * IllegalArgumentException, for example "abstinent" in lower case.
             */
            fun valueOfOptional(name: String?): AbstinenceCountType? {
                return if(name == null) {
                    null
                } else {
                    AbstinenceCountType.valueOf(name)
                }
            }
        }

    }

    /**
     * Looks up each column by name before reading it. createdBy is parsed with valueOf, so an
     * unknown stored string throws. abstinenceCountType goes through valueOfOptional, so a NULL
     * column yields null rather than an error.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
            id = sqlQueryResultRow.getLongNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("_id")),
            date = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("date")),
            createdBy = CreatedByUserType.valueOf(sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("createdBy"))),
            craving = sqlQueryResultRow.getInt(sqlQueryResultRow.getColumnIndexByNameOrThrow("craving")),
            cravingInputDateTime = sqlQueryResultRow.getDateTime(sqlQueryResultRow.getColumnIndexByNameOrThrow("cravingInputDateTime")),
            abstinenceCountType = AbstinenceCountType.valueOfOptional(sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("abstinenceCountType"))),
            abstinenceCount = sqlQueryResultRow.getInt(sqlQueryResultRow.getColumnIndexByNameOrThrow("abstinenceCount")),
            abstinenceCountInputDateTime = sqlQueryResultRow.getDateTime(sqlQueryResultRow.getColumnIndexByNameOrThrow("abstinenceCountInputDateTime"))
    )

    /**
     * id is fixed at 0 here instead of being taken from the REST model. Each input date-time
     * wrapper is unwrapped with get() only when present, so a missing wrapper becomes null.
     */
    constructor(abstinenceCounterEntryRestModel: AbstinenceCounterEntryRestModel): this(
            id = 0,
            date = abstinenceCounterEntryRestModel.date,
            craving = abstinenceCounterEntryRestModel.craving,
            cravingInputDateTime = abstinenceCounterEntryRestModel.cravingInputDateTime?.let { it.get() },
            abstinenceCountType = abstinenceCounterEntryRestModel.abstinenceCountType,
            abstinenceCount = abstinenceCounterEntryRestModel.abstinenceCount,
            abstinenceCountInputDateTime = abstinenceCounterEntryRestModel.abstinenceCountInputDateTime?.let { it.get() },
            createdBy = abstinenceCounterEntryRestModel.createdBy
    )
    

}

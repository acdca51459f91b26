/*
 * Serializable transfer form of an abstinence counter entry, filled from the database entry by the
 * secondary constructor; both input timestamps become DateTimeRestModel values written through
 * DateTimeRestModelSerializer.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry.AbstinenceCountType
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry.CreatedByUserType
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * Only remoteId, date and createdBy are required; craving, count type, count and their input times
 * may each be null.
 */
@Serializable
class AbstinenceCounterEntryRestModel(
    var remoteId: Long, var date: String, var craving: Int?,
    @Serializable(with = DateTimeRestModelSerializer::class) var cravingInputDateTime: DateTimeRestModel?, var abstinenceCountType: AbstinenceCountType?,
    var abstinenceCount: Int?, @Serializable(with = DateTimeRestModelSerializer::class) var abstinenceCountInputDateTime: DateTimeRestModel?,
    var createdBy: CreatedByUserType
) {
    /**
     * The database id is sent as remoteId, and a null input time stays null instead of being
     * wrapped.
     */
    constructor(abstinenceCounterEntry: AbstinenceCounterEntry) : this(
        abstinenceCounterEntry.id,
        abstinenceCounterEntry.date,
        abstinenceCounterEntry.craving,
        abstinenceCounterEntry.cravingInputDateTime?.let { DateTimeRestModel(it) },
        abstinenceCounterEntry.abstinenceCountType,
        abstinenceCounterEntry.abstinenceCount,
        abstinenceCounterEntry.abstinenceCountInputDateTime?.let { DateTimeRestModel(it) },
        abstinenceCounterEntry.createdBy
    )
}

/*
 * Carries one therapy-plan history entry in a kotlinx-serializable form; the secondary constructor
 * copies a database entry field by field, and the timestamp is wrapped in DateTimeRestModel and
 * encoded by DateTimeRestModelSerializer.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

@Serializable
data class TherapyPlanHistoryEntryRestModel (
    val remoteId: Long,
    val competenceUuid: String,
    val trainingUuid: String?,
    val type: TherapyPlanHistoryEntry.Type,
    val action: TherapyPlanHistoryEntry.Action,
    @Serializable(with = DateTimeRestModelSerializer::class)
    val timestamp: DateTimeRestModel
) {
    /**
     * The database id becomes remoteId, and trainingUuid stays nullable, so entries without a
     * training pass null straight through.
     */
    constructor(therapyPlanHistoryEntry: TherapyPlanHistoryEntry): this(
        remoteId = therapyPlanHistoryEntry.id,
        competenceUuid = therapyPlanHistoryEntry.competenceUuid,
        trainingUuid = therapyPlanHistoryEntry.trainingUuid,
        type = therapyPlanHistoryEntry.type,
        action = therapyPlanHistoryEntry.action,
        timestamp = DateTimeRestModel(therapyPlanHistoryEntry.timestamp)
    )
}

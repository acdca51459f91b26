/*
 * Turns a stored StatisticEvent into a kotlinx-serializable shape for REST transfer, either field
 * by field or through the secondary constructor. The timestamp is wrapped in DateTimeRestModel and
 * written through its own custom serializer, while the other fields use default serialization.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.StatisticEvent
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

@Serializable
data class StatisticEventRestModel(
    val remoteId: Long,
    var module: String,
    var component: String,
    var name: String,
    var initiator: StatisticEvent.Initiator?,

    var contentCategoryUuid: String?,
    var competenceUuid: String?,
    var trainingUuid: String?,
    var taskUuid: String?,

    var data: String?,

    @Serializable(with = DateTimeRestModelSerializer::class)
    var timestamp: DateTimeRestModel
) {
    /**
     * The database event's id becomes remoteId, and the other fields pass through unchanged in
     * primary-constructor order, so reordering either parameter list can silently swap same-typed
     * strings.
     */
    constructor(statisticEvent: StatisticEvent) : this(
        statisticEvent.id,
        statisticEvent.module,
        statisticEvent.component,
        statisticEvent.name,

        statisticEvent.initiator,

        statisticEvent.contentCategoryUuid,
        statisticEvent.competenceUuid,
        statisticEvent.trainingUuid,
        statisticEvent.taskUuid,

        statisticEvent.data,

        DateTimeRestModel(statisticEvent.timestamp)
    )
}

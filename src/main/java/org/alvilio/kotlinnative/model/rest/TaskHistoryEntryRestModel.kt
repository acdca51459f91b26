/*
 * Defines the JSON shape of a task history entry, built from a database TaskHistoryEntry by the
 * secondary constructor. Most fields are copied as they are, while the timestamp is wrapped in
 * DateTimeRestModel and written through a custom serializer.
 */
package org.alvilio.kotlinnative.model.rest

import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.rest.serializer.DateTimeRestModelSerializer

/**
 * mimeType defaults to null, so decoding still succeeds when a payload leaves that field out.
 */
@Serializable
data class TaskHistoryEntryRestModel(
    val remoteId: Long,
    val contentCategoryUuid: String,
    val competenceUuid: String,
    val trainingUuid: String,
    val origin: TaskHistoryEntry.Origin,
    val taskUuid: String,
    val category: Task.Category,
    val type: TaskHistoryEntry.Type,
    @Serializable(with = DateTimeRestModelSerializer::class)
    val timestamp: DateTimeRestModel,
    val data: String?,
    val mimeType: String? = null
) {
    /**
     * The entry's id becomes remoteId, and its timestamp is wrapped in DateTimeRestModel. Every
     * other field is copied by the same name.
     */
    constructor(taskHistoryEntry: TaskHistoryEntry) : this(
        remoteId = taskHistoryEntry.id,
        contentCategoryUuid = taskHistoryEntry.contentCategoryUuid,
        competenceUuid = taskHistoryEntry.competenceUuid,
        trainingUuid = taskHistoryEntry.trainingUuid,
        origin = taskHistoryEntry.origin,
        taskUuid = taskHistoryEntry.taskUuid,
        category = taskHistoryEntry.category,
        type = taskHistoryEntry.type,
        timestamp = DateTimeRestModel(taskHistoryEntry.timestamp),
        data = taskHistoryEntry.data,
        mimeType = taskHistoryEntry.mimeType
    )
}

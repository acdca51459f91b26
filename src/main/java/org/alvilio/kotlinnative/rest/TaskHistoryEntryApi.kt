/*
 * Declares suspending calls to upload one task history entry with optional file content, list
 * every entry, and fetch an entry's file bytes by task UUID and timestamp.
 */
package org.alvilio.kotlinnative.rest

import io.ktor.utils.io.core.Input
import org.alvilio.kotlinnative.model.rest.TaskHistoryEntryRestModel

interface TaskHistoryEntryApi {
    /**
     * The input stream, its MIME type and its size all default to null, so an entry can be
     * uploaded without a file.
     */
    suspend fun uploadTaskHistoryEntry(
        taskHistoryEntry: TaskHistoryEntryRestModel,
        input: Input? = null,
        mimeType: String? = null,
        fileSizeInBytes: Long? = null
    )

    suspend fun getAll(): List<TaskHistoryEntryRestModel>

    suspend fun getTaskHistoryEntryFile(
        taskUuid: String,
        timestamp: Double
    ): ByteArray
}

/*
 * Opens the file of a task history entry as a ktor Input together with its size in bytes, or
 * returns null.
 */
package org.alvilio.kotlinnative.components.task.standard

import io.ktor.utils.io.core.Input
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

interface TaskFileReader {
    fun readTaskFileHistoryEntryFile(taskHistoryEntry: TaskHistoryEntry): Result?

    data class Result(
        val input: Input,
        val fileSizeInBytes: Long
    )
}

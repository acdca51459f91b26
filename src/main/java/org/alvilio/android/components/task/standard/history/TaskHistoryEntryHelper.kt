/*
 * Declares the contract for storing task history entries and locating files attached to them. The
 * path helpers build a folder and file name from a task uuid and a timestamp. createNewFile,
 * getFile and the two getFileUri overloads turn those names into a File or a Uri. Registration
 * comes in three forms: a plain entry with optional string data, an entry with an attached file
 * and its MIME type, and a skipped task. getTaskHistoryEntryFileUri reports its outcome through
 * success and failure callbacks rather than a return value.
 */
package org.alvilio.android.components.task.standard.history

import android.content.Context
import android.net.Uri

import com.soywiz.klock.DateTime

import java.io.File

import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.Task

interface TaskHistoryEntryHelper {
    fun getFolderName(context: Context, taskUuid: String): String
    /**
     * Takes the same uuid and timestamp as createNewFile and the second getFileUri overload, so
     * those three can name the same file.
     */
    fun getFileName(context: Context, taskUuid: String, timestamp: DateTime): String
    fun createNewFile(context: Context, taskUuid: String, timestamp: DateTime): File
    /**
     * Works from a stored entry rather than from a uuid and timestamp, so it can reach the file of
     * an existing entry.
     */
    fun getFile(context: Context, taskHistoryEntry: TaskHistoryEntry): File
    fun getFileUri(context: Context, file: File): Uri
    /**
     * This overload takes the uuid and timestamp instead of a File.
     */
    fun getFileUri(context: Context, taskUuid: String, timestamp: DateTime): Uri

    /**
     * Returns the URI for the attached file of the given TaskHistoryEntry.
     */
    fun getTaskHistoryEntryFileUri(
            context: Context,
            taskHistoryEntry: TaskHistoryEntry,
            success: (Uri) -> Unit,
            failure: () -> Unit
    )

    /**
     * Register a task history entry.
     */
    fun registerTaskHistoryEntry(contentCategoryUuid: String,
                                 competenceUuid: String,
                                 trainingUuid: String,
                                 taskUuid: String,
                                 origin: TaskHistoryEntry.Origin,
                                 category: Task.Category,
                                 type: TaskHistoryEntry.Type,
                                 timestamp: DateTime,
                                 data: String?)

    /**
     * Replaces the nullable data string of registerTaskHistoryEntry with a File and a required
     * MIME type.
     */
    fun registerTaskHistoryEntryWithFile(contentCategoryUuid: String,
                                         competenceUuid: String,
                                         trainingUuid: String,
                                         taskUuid: String,
                                         origin: TaskHistoryEntry.Origin,
                                         category: Task.Category,
                                         type: TaskHistoryEntry.Type,
                                         timestamp: DateTime,
                                         file: File,
                                         mimeType: String)

    /**
     * Has no type or data parameter, so the caller cannot choose the entry Type for a skip.
     */
    fun registerTaskSkipped(contentCategoryUuid: String,
                            competenceUuid: String,
                            trainingUuid: String,
                            taskUuid: String,
                            origin: TaskHistoryEntry.Origin,
                            category: Task.Category,
                            timestamp: DateTime)
}

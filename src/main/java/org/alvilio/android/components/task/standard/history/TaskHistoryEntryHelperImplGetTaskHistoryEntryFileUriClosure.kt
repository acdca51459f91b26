/*
 * Fetches the bytes of a task history entry's file through the helper's API, writes them to the
 * given file, and then passes this object to a UI-context step on the success path or on the
 * failure path. The class is a suspend function value taking a CoroutineScope, so it must run
 * inside a coroutine. Its fields carry the callbacks and the context through to those UI steps.
 */
package org.alvilio.android.components.task.standard.history

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

internal class TaskHistoryEntryHelperImplGetTaskHistoryEntryFileUriClosure(
    val helper: TaskHistoryEntryHelperImpl,
    val taskHistoryEntry: TaskHistoryEntry,
    val file: File,
    val success: (Uri) -> Unit,
    val context: Context,
    val failure: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Declared outside the try so that the finally block can still close it when writing fails
        // partway.
        var stream: OutputStream? = null
        try {
            // The file is looked up by the entry's task UUID and its timestamp in Unix
            // milliseconds.
            val byteArray = helper.taskHistoryEntryApi.getTaskHistoryEntryFile(taskHistoryEntry.taskUuid, taskHistoryEntry.timestamp.unixMillis)

            helper.createParentDirectoryIfNecessary(file)
            file.createNewFile()
            stream = FileOutputStream(file)
            stream.write(byteArray)
            stream.flush()

            withUIContext(TaskHistoryEntryHelperImplGetTaskHistoryEntryFileUriClosure1x1(this))
        } catch (e: Exception) {
            // Any exception from the download, the directory creation or the write ends up here
            // and takes the failure route instead.
            withUIContext(TaskHistoryEntryHelperImplGetTaskHistoryEntryFileUriClosure1x2(this))
        } finally {
            // Errors while closing the stream are ignored
            try {
                stream?.close()
            } catch (e: Exception) {
            }
        }
    }
}

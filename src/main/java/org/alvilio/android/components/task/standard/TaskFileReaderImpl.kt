/*
 * Opens the stored file of a task history entry for reading: the path comes from
 * TaskHistoryEntryHelper, and the result pairs a ktor Input over a FileInputStream with the file's
 * byte size, or is null when no file exists there.
 */
package org.alvilio.android.components.task.standard

import android.content.Context
import io.ktor.utils.io.streams.asInput
import java.io.FileInputStream
import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelper
import org.alvilio.kotlinnative.components.task.standard.TaskFileReader
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.di.servicelocator.get

class TaskFileReaderImpl(serviceLocator: ServiceLocator) : TaskFileReader {

    private val context by serviceLocator.get<Context>()
    private val taskHistoryEntryHelper by serviceLocator.get<TaskHistoryEntryHelper>()

    override fun readTaskFileHistoryEntryFile(taskHistoryEntry: TaskHistoryEntry): TaskFileReader.Result? {
        val inputFile = taskHistoryEntryHelper.getFile(context, taskHistoryEntry)

        if (inputFile.exists()) {
            // Size is read before the stream opens; the stream is not closed here, so the caller
            // owns it.
            val size: Long = inputFile.length()
            val fileInputStream = FileInputStream(inputFile)

            return TaskFileReader.Result(
                input = fileInputStream.asInput(),
                fileSizeInBytes = size
            )
        } else {
            return null
        }
    }

}

/*
 * Maps task history entries to files and content URIs, and records task results in the database.
 * Every path comes from one chain: application directory, then a per-task folder, then a file name
 * from the timestamp in milliseconds. Because of this, getFile, createNewFile and the URI methods
 * agree on one location for a given task and time. Each register call asks the therapy plan helper
 * to activate the training, then inserts one entry through the DAO. That entry carries either text
 * data or a MIME type.
 */
package org.alvilio.android.components.task.standard.history

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimeSpan
import java.io.File
import org.alvilio.android.R
import org.alvilio.android.files.ApplicationDirectoryUtils
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.rest.TaskHistoryEntryApi
import org.alvilio.kotlinnative.di.servicelocator.get
import com.soywiz.klock.seconds

/**
 * Default implementation for TaskHistoryEntryHelper interface.
 */
class TaskHistoryEntryHelperImpl(serviceLocator: ServiceLocator) : TaskHistoryEntryHelper, CoroutineAware {
    /**
     * Dependencies are delegated properties obtained from the service locator passed to the
     * constructor.
     */
    private val therapyPlanHelper: TherapyPlanHelper by serviceLocator.get()

    private val applicationDirectoryUtils: ApplicationDirectoryUtils by serviceLocator.get()
    private val appConfig: AppConfig by serviceLocator.get()

    private val taskHistoryEntryDao: TaskHistoryEntryDao by serviceLocator.get()
    internal val taskHistoryEntryApi: TaskHistoryEntryApi by serviceLocator.get()

    override fun getFile(context: Context, taskHistoryEntry: TaskHistoryEntry): File {
        return File(getFileName(context, taskHistoryEntry.taskUuid, taskHistoryEntry.timestamp))
    }

    override fun getFileName(context: Context, taskUuid: String, timestamp: DateTime): String {
        // The folder path is followed by the formatted file name. For example, a timestamp of 5000
        // ms is passed as 5000 into task_file_name, so one task's files differ only by their
        // millisecond timestamps.
        return getFolderName(context, taskUuid) + context.getString(R.string.task_file_name, timestamp.unixMillisLong)
    }

    override fun getFileUri(context: Context, taskUuid: String, timestamp: DateTime): Uri {
        return getFileUri(context, File(getFileName(context, taskUuid, timestamp)))
    }

    override fun getFileUri(context: Context, file: File): Uri {
        // The authority is the application id plus a fixed suffix and must match a FileProvider
        // declared by the app. FileProvider throws IllegalArgumentException for files outside its
        // configured paths.
        return FileProvider.getUriForFile(context, "${appConfig.applicationId}.tasks.fileprovider", file)
    }

    override fun getFolderName(context: Context, taskUuid: String): String {
        // The base path comes from the application directory utility, and the folder name is
        // formatted from the task UUID, giving each task its own folder.
        return applicationDirectoryUtils.createAndGetApplicationDirectory() + context.getString(R.string.task_folder_name, taskUuid)
    }

    override fun createNewFile(context: Context, taskUuid: String, timestamp: DateTime): File {
        val file = File(getFileName(context, taskUuid, timestamp))
        // Owner-only permissions are requested on the path. The file itself is not created here,
        // only its parent directory, so the caller writes the content.
        file.setWritable(true, true)
        file.setReadable(true, true)

        createParentDirectoryIfNecessary(file)

        return file
    }

    internal fun createParentDirectoryIfNecessary(file: File) {
        val parentDirectoryFile = file.parentFile
        // mkdirs also creates missing ancestor directories, and the check skips it when the folder
        // already exists.
        if (!parentDirectoryFile.exists()) {
            parentDirectoryFile.mkdirs()
        }
    }

    override fun registerTaskSkipped(
            contentCategoryUuid: String,
            competenceUuid: String,
            trainingUuid: String,
            taskUuid: String,
            origin: TaskHistoryEntry.Origin,
            category: Task.Category,
            timestamp: DateTime
    ) {
        // A skip has no payload, so the generic path is reused with type Skipped and null data.
        registerTaskHistoryEntry(
                contentCategoryUuid,
                competenceUuid,
                trainingUuid,
                taskUuid,
                origin,
                category,
                TaskHistoryEntry.Type.Skipped,
                timestamp,
                null
        )
    }

    override fun registerTaskHistoryEntry(
            contentCategoryUuid: String,
            competenceUuid: String,
            trainingUuid: String,
            taskUuid: String,
            origin: TaskHistoryEntry.Origin,
            category: Task.Category,
            type: TaskHistoryEntry.Type,
            timestamp: DateTime,
            data: String?
    ) {
        // Activation runs before the insert, so if it throws, no entry is written.
        activateTrainingIfNecessary(trainingUuid, origin, timestamp)

        taskHistoryEntryDao.insertTaskHistoryEntry(TaskHistoryEntry(
                contentCategoryUuid = contentCategoryUuid,
                competenceUuid = competenceUuid,
                trainingUuid = trainingUuid,
                taskUuid = taskUuid,
                origin = origin,
                category = category,
                type = type,
                timestamp = timestamp,
                data = data,
                mimeType = null
        ))
    }

    override fun registerTaskHistoryEntryWithFile(
            contentCategoryUuid: String,
            competenceUuid: String,
            trainingUuid: String,
            taskUuid: String,
            origin: TaskHistoryEntry.Origin,
            category: Task.Category,
            type: TaskHistoryEntry.Type,
            timestamp: DateTime,
            file: File,
            mimeType: String
    ) {
        activateTrainingIfNecessary(trainingUuid, origin, timestamp)

        // The entry keeps the MIME type and leaves data null. Its file is found again later from
        // task UUID and timestamp by getFile.
        taskHistoryEntryDao.insertTaskHistoryEntry(TaskHistoryEntry(
                contentCategoryUuid = contentCategoryUuid,
                competenceUuid = competenceUuid,
                trainingUuid = trainingUuid,
                taskUuid = taskUuid,
                origin = origin,
                category = category,
                type = type,
                timestamp = timestamp,
                data = null,
                mimeType = mimeType
        ))
    }

    private fun activateTrainingIfNecessary(trainingUuid: String, origin: TaskHistoryEntry.Origin, taskDoneTimestamp: DateTime) {
        therapyPlanHelper.activateTrainingIfNecessaryOnTaskDone(
                trainingUuid = trainingUuid,
                taskOrigin = origin,
                taskDoneTimestamp = taskDoneTimestamp - 1.seconds
        )
    }

    override fun getTaskHistoryEntryFileUri(
            context: Context,
            taskHistoryEntry: TaskHistoryEntry,
            success: (Uri) -> Unit,
            failure: () -> Unit
    ) {
        val file = getFile(context, taskHistoryEntry)

        // An existing local file is answered synchronously on the calling thread, and the method
        // returns early.
        if (file.exists()) {
            success(getFileUri(context, file))
            return
        }

        // Otherwise the helper, entry, expected file, callbacks and context go into a closure run
        // by background. Success or failure is then reported later, not within this call.
        background(TaskHistoryEntryHelperImplGetTaskHistoryEntryFileUriClosure(this, taskHistoryEntry, file, success, context, failure))
    }

}

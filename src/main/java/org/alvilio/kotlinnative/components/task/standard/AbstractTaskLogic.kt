/*
 * Base class for task logic that records task history entries through a DAO taken from the service
 * locator. Subclasses call the protected overload with model objects. It stamps the current time
 * and passes their UUIDs to the private overload, which builds the entry and inserts it.
 */
package org.alvilio.kotlinnative.components.task.standard

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.ContentCategory
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.di.servicelocator.get

abstract class AbstractTaskLogic(serviceLocator: ServiceLocator) {

    /**
     * Supplied by a delegate from the service locator, not passed in by subclasses.
     */
    private val taskHistoryEntryDao by serviceLocator.get<TaskHistoryEntryDao>()

    protected fun registerTaskHistoryEntry(
        contentCategory: ContentCategory,
        competence: Competence,
        training: Training,
        task: Task,
        taskOrigin: TaskHistoryEntry.Origin,
        category: Task.Category,
        type: TaskHistoryEntry.Type,
        data: String?
    ) {
        // The timestamp is taken at the moment of the call and cannot be supplied by the caller.
        val now = DateTime.now()
        registerTaskHistoryEntry(contentCategory.uuid, competence.uuid, training.uuid, task.uuid, taskOrigin, category, type, now, data)
    }

    private fun registerTaskHistoryEntry(
        contentCategoryUuid: String, competenceUuid: String, trainingUuid: String, taskUuid: String, origin: TaskHistoryEntry.Origin,
        category: Task.Category, type: TaskHistoryEntry.Type, timestamp: DateTime, data: String?
    ) {
        // mimeType is always null for entries written here, and data is stored as given, even when
        // it is null.
        taskHistoryEntryDao.insertTaskHistoryEntry(
            TaskHistoryEntry(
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
            )
        )
    }
}

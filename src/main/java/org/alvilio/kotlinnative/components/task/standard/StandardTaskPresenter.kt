/*
 * Presenter for the standard task screen, built on TaskPresenter. On create it runs the parent
 * setup first. Then it loads the content blocks whose parent is the task UUID, and only after that
 * tells the view to initialize, so the view can read contentBlocks. It also returns the task's
 * history without skipped entries. It can move to another task, passing along the current
 * navigation state and origin.
 */
package org.alvilio.kotlinnative.components.task.standard

import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.task.TaskPresenter
import org.alvilio.kotlinnative.database.ContentBlockDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.statistics.logger.TaskStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class StandardTaskPresenter(serviceLocator: ServiceLocator, view: StandardTaskView) : TaskPresenter<StandardTaskView, StandardTask>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Task")
    }

    private val taskHistoryEntryDao: TaskHistoryEntryDao by serviceLocator.get()
    private val contentBlockDao: ContentBlockDao by serviceLocator.get()

    override val statisticEventLogger: TaskStatisticEventLogger = statisticEventLoggerFactory.createTaskStatisticEventLogger(TaskStatisticEventLogger.Component.StandardTaskComponent)
    override val componentIdentifier: ComponentIdentifier = Companion.COMPONENT_IDENTIFIER

    /**
     * Because this is lateinit, reading it before create() has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentBlocks: List<ContentBlock>

    override fun create() {
        super.create()

        contentBlocks = contentBlockDao.getByParent(taskUuid)

        view.initialize()
    }

    /**
     * Skipped entries are filtered out by the DAO query, not in this class.
     */
    fun getTaskHistoryEntries(): List<TaskHistoryEntry> {
        return taskHistoryEntryDao.getTaskHistoryEntriesWithoutSkippedEntriesByTaskUuid(task.uuid)
    }

    fun goToNextTask(nextTask: Task) {
        componentNavigator.goToTask(navigationComponentState, nextTask.uuid, taskOrigin)
    }
}

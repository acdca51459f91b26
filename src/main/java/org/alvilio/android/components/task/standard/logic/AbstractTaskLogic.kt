package org.alvilio.android.components.task.standard.logic

import android.content.Intent
import com.soywiz.klock.DateTime
import java.io.File
import kotlinx.serialization.json.Json
import org.alvilio.android.components.asContext
import org.alvilio.android.components.task.standard.StandardTaskContent
import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelper
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

/**
 * Base of the task-type logics of a standard task: keeps the task-type specific view, enables the done button
 * and, when done, registers the answer as a task history entry of the task (through [TaskHistoryEntryHelper],
 * which writes it with the TaskHistoryEntryDao) before StandardTaskContent's callback continues.
 */
abstract class AbstractTaskLogic<L : AbstractTaskContentLayout<*>>(
    serviceLocator: ServiceLocator,
    val view: View,
    val taskContent: StandardTaskContent,
    val task: StandardTask
) : TaskLogic<L> {

    protected val json: Json by serviceLocator.get()
    protected val logger: Logger by serviceLocator.getLogger(this)
    protected val taskHistoryEntryHelper: TaskHistoryEntryHelper by serviceLocator.get()

    protected var taskContentLayout: L? = null
        private set

    /**
     * Creates the task-type specific view (null if the task type has none).
     */
    protected abstract fun doCreateTaskSpecificView(): L?

    protected abstract fun shouldEnableDoneButton(): Boolean

    /**
     * Registers the answer with [registerTaskHistoryEntry] or [registerTaskHistoryEntryWithFile].
     */
    protected abstract fun doRegisterTaskHistoryEntry()

    /**
     * Clears the answer so that the task can be done again.
     */
    abstract fun reset()

    override fun initialize() {
        taskContentLayout = doCreateTaskSpecificView()
        checkDoneButton()
    }

    override fun getTaskSpecificView(): L? = taskContentLayout

    override fun getRequiredPermissions(): List<String> = emptyList()

    override fun getPermissionInfoResourceId(): Int = 0

    open fun checkDoneButton() {
        taskContent.setDoneButtonEnabled(shouldEnableDoneButton())
    }

    override fun onStart() {
    }

    override fun onShow() {
        taskContentLayout?.onShow()
    }

    override fun onHide() {
        taskContentLayout?.onHide()
    }

    override fun onStop() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onDoneButtonClicked() {
        taskContent.callback.taskStatisticEventLogger.logTaskResolved()
        doRegisterTaskHistoryEntry()

        taskContent.callback.onTaskDoneBeforeCelebration {
            reset()
            checkDoneButton()
            taskContent.callback.onTaskDoneAfterCelebration()
        }
    }

    protected fun registerTaskHistoryEntry(type: TaskHistoryEntry.Type, data: String?) {
        taskHistoryEntryHelper.registerTaskHistoryEntry(
            contentCategoryUuid = taskContent.contentCategory.uuid,
            competenceUuid = taskContent.competence.uuid,
            trainingUuid = taskContent.training.uuid,
            taskUuid = task.uuid,
            origin = taskContent.taskOrigin,
            category = task.category,
            type = type,
            timestamp = DateTime.now(),
            data = data
        )
    }

    protected fun registerTaskHistoryEntryWithFile(type: TaskHistoryEntry.Type, file: File, mimeType: String) {
        val timestamp = DateTime.now()

        // an entry finds its file by task uuid and timestamp: move the answer's file to the name of the entry
        val entryFile = File(taskHistoryEntryHelper.getFileName(view.asContext(), task.uuid, timestamp))
        file.renameTo(entryFile)

        taskHistoryEntryHelper.registerTaskHistoryEntryWithFile(
            contentCategoryUuid = taskContent.contentCategory.uuid,
            competenceUuid = taskContent.competence.uuid,
            trainingUuid = taskContent.training.uuid,
            taskUuid = task.uuid,
            origin = taskContent.taskOrigin,
            category = task.category,
            type = type,
            timestamp = timestamp,
            file = entryFile,
            mimeType = mimeType
        )
    }
}

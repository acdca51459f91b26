/*
 * Base for list item views that each show one task history entry, with Json, TaskDao and the
 * history helper resolved from the service locator. Subclasses fill their layout in doBind. Those
 * that show a stored file call queryFileAndGetFileUri, which puts the host item view into a
 * loading state, fetches the file, and then shows either the content or an error.
 * taskHistoryItemView must be assigned before any such call.
 */
package org.alvilio.android.components.task.standard.history.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import kotlinx.serialization.json.Json
import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelper
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

abstract class AbstractTaskHistoryContentView(context: Context) : AbstractListItemView<Activity, TaskHistoryEntry>(context), ServiceLocatorAware {

    protected val json: Json by getServiceLocator().get(Json::class)

    protected val taskDao: TaskDao by getServiceLocator().get(TaskDao::class)

    protected val taskHistoryEntryHelper: TaskHistoryEntryHelper by getServiceLocator().get(TaskHistoryEntryHelper::class)

    /**
     * Looked up again on every read, and the cast throws if the entry's task is not a
     * StandardTask.
     */
    val task: StandardTask
        get() = taskDao.getByUuid(this.element.taskUuid) as StandardTask

    lateinit var taskHistoryItemView: TaskHistoryItemView

    /**
     * On success the loading indicator hides, the content shows and callback receives the file
     * Uri. On failure the loading indicator hides and the error shows, and callback is not called.
     */
    fun queryFileAndGetFileUri(callback: (Uri) -> Unit) {
        taskHistoryItemView.showTaskContent(false)
        taskHistoryItemView.showLoading(true)
        taskHistoryEntryHelper.getTaskHistoryEntryFileUri(context, element, {
            taskHistoryItemView.showLoading(false)
            taskHistoryItemView.showTaskContent(true)
            callback(it)
        }, {
            taskHistoryItemView.showLoading(false)
            taskHistoryItemView.showError(true)
        })
    }

    /**
     * Hooks with empty defaults, for subclasses that must react when the item becomes visible or
     * hidden.
     */
    open fun onShow() {}

    open fun onHide() {}
}

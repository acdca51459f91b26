/*
 * Presenter for a motivation screen that shows up to two tasks, each with one task history entry
 * that is not a skipped entry. create reads the project's motivation uuid setting, splits it into
 * two uuids and hands the view a description; show then calls refresh, which loads each task and
 * its entry through the DAOs and passes both pairs to the view. create must run before show, or
 * both uuids are still null and nothing is loaded.
 */
package org.alvilio.kotlinnative.components.motivation

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.statistics.logger.MotivationStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class MyMotivationPresenter(serviceLocator: ServiceLocator, view: MyMotivationView) : BasePresenter<MyMotivationView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("MyMotivation")
    }

    private val taskHistoryEntryDao by serviceLocator.get<TaskHistoryEntryDao>()
    private val taskDao by serviceLocator.get<TaskDao>()

    override val statisticEventLogger: MotivationStatisticEventLogger = statisticEventLoggerFactory.createMotivationStatisticEventLogger(MotivationStatisticEventLogger.Component.MyMotivationComponent)

    /**
     * Set only in create; a null uuid means that slot shows no task.
     */
    var motivationTaskUuid1: String? = null
    var motivationTaskUuid2: String? = null

    override val componentIdentifier: ComponentIdentifier = COMPONENT_IDENTIFIER

    override fun create() {
        super.create()

        // The project may hold two task uuids separated by ';'
        val myMotivationTaskUuid = userManager.user.project.myMotivationTaskUuid
        // For "a;b;c" only a and b are kept and the rest is ignored.
        if (myMotivationTaskUuid != null && myMotivationTaskUuid.contains(';')) {
            val motivationTaskUuids = myMotivationTaskUuid.split(';')
            motivationTaskUuid1 = motivationTaskUuids[0]
            motivationTaskUuid2 = motivationTaskUuids[1]
        } else {
            // Without ';', the whole value, or null, fills the first slot and the second stays
            // null.
            motivationTaskUuid1 = myMotivationTaskUuid
        }

        val description = stringResolver.get("MY_MOTIVATION_DESCRIPTION", applicationUtil.getBuildVariantName())
        view.initializeDescription(description)
    }

    override fun show() {
        super.show()
        refresh()
    }

    private fun refresh() {
        val taskHistoryEntry1 = getTaskHistoryEntry(motivationTaskUuid1)
        val taskHistoryEntry2 = getTaskHistoryEntry(motivationTaskUuid2)
        // A null uuid skips the lookup and gives a null task.
        val task1 = motivationTaskUuid1?.let { taskDao.getByUuid(it) as StandardTask }
        val task2 = motivationTaskUuid2?.let { taskDao.getByUuid(it) as StandardTask }

        view.refresh(task1, taskHistoryEntry1, task2, taskHistoryEntry2)
    }

    private fun getTaskHistoryEntry(taskUuid: String?): TaskHistoryEntry? {
        // Null when the uuid is null (no DAO call is made) or when the query returns no entries.
        return taskUuid?.let { taskHistoryEntryDao.getTaskHistoryEntriesWithoutSkippedEntriesByTaskUuid(it).firstOrNull() }
    }

    fun onEditButtonClicked(motivationTaskUuid: String) {
        // Tags the navigation with the MY_MOTIVATION origin.
        componentNavigator.goToTask(navigationComponentState, motivationTaskUuid, TaskHistoryEntry.Origin.MY_MOTIVATION)
    }

}

/*
 * Decides whether a task motivation dialog comes before continuing. The continuation is either
 * handed to the dialog facade or called at once, never both.
 */
package org.alvilio.kotlinnative.components.task

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.task.TaskMotivationDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.user.UserManager

class TaskMotivationDialogHelperImpl(serviceLocator: ServiceLocator) : TaskMotivationDialogHelper {

    private val userManager: UserManager by serviceLocator.get(UserManager::class)
    private val taskHistoryEntryDao: TaskHistoryEntryDao by serviceLocator.get(TaskHistoryEntryDao::class)
    private val taskMotivationDialogFacade: TaskMotivationDialogFacade by serviceLocator.get(TaskMotivationDialogFacade::class)

    override fun displayTaskMotivationDialog(view: View, competence: Competence, taskOrigin: TaskHistoryEntry.Origin, continueFunction: () -> Unit) {
        // The dialog is only shown for therapy-plan tasks with gamification on, and only when the
        // count of tasks resolved without skipping for this competence's uuid is exactly 1. A
        // count of 0 or 2 continues directly. The short-circuit && skips the database query for
        // other origins.
        if (taskOrigin == TaskHistoryEntry.Origin.THERAPY_PLAN &&
                taskHistoryEntryDao.getNumberOfTasksResolvedWithoutSkippedInTherapyPlan(competence.uuid) == 1 &&
                !userManager.isGamificationDeactivated) {
            taskMotivationDialogFacade.showTaskMotivationDialog(view, competence, continueFunction)
        } else {
            continueFunction()
        }
    }
}

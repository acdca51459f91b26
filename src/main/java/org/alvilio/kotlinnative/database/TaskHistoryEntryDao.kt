/*
 * Declares queries over task history entries: existence checks and counts filtered by task,
 * competence, therapy-plan origin and skipped type, plus listing for upload and inserts.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

interface TaskHistoryEntryDao {
    fun debugPrintAllEntries()
    fun isAnyTaskResolvedInTherapyPlan(): Boolean
    fun isAnyTaskResolvedInTherapyPlan(competenceUuid: String): Boolean
    fun isTaskResolvedInTherapyPlan(taskUuid: String): Boolean
    fun isTaskResolvedInTherapyPlanSinceTimestamp(taskUuid: String, timestamp: DateTime): Boolean
    fun getNumberOfTasksResolvedWithoutSkippedInTherapyPlan(competenceUuid: String): Int
    fun getNumberOfTimesResolved(taskUuid: String): Int
    fun getTaskHistoryEntriesWithoutSkippedEntriesByTaskUuid(taskUuid: String): List<TaskHistoryEntry>
    fun getTaskHistoryEntriesForUpload(): List<TaskHistoryEntry>
    /**
     * Single-entry insert; insertAll takes a whole list in one call.
     */
    fun insertTaskHistoryEntry(taskHistoryEntry: TaskHistoryEntry)
    fun insertAll(taskHistoryEntries: List<TaskHistoryEntry>)
}

/*
 * Answers task-history questions by counting or listing TaskHistoryEntry rows with parameterised
 * SQL through the inherited connection. Each boolean check runs a COUNT(*) and compares it with
 * zero, and the count methods return that number directly. Filters combine task or competence
 * uuid, the THERAPY_PLAN origin, a type other than Skipped, and timestamps. Upload selection reads
 * its cutoff from app preferences.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.contracts.TaskHistoryEntryContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry

class TaskHistoryEntryDaoImpl(serviceLocator: ServiceLocator) : AbstractDao(serviceLocator),
    TaskHistoryEntryDao {

    /**
     * Source of the upload_last_task_history_entry_timestamp value read in
     * getTaskHistoryEntriesForUpload.
     */
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get(AppPreferenceDao::class)

    private val contract: TaskHistoryEntryContract by serviceLocator.get(TaskHistoryEntryContract::class)

    private val logger: Logger by serviceLocator.getLogger(this)

    /**
     * Collects every entry into one string, one line per entry with fields joined by " | ", so
     * logger.d is called once rather than per row.
     */
    override fun debugPrintAllEntries() {
        val text = StringBuilder()
        text.append(" \n")
        text.append("DEBUG PRINT - TaskHistory --- Start\n")
        // Ascending timestamp order prints the oldest entry first.
        for (entry in databaseConnection
            .getListNotNull(contract, "SELECT * FROM TaskHistoryEntry\nORDER BY timestamp ASC")) {
            text.append(
                "DEBUG PRINT - TaskHistory --- " + entry.timestamp.toString() + " | "
                        + entry.contentCategoryUuid + " | " + entry.competenceUuid + " | "
                        + entry.trainingUuid + " | " + entry.taskUuid + " | " + entry.origin
                        + " | " + entry.category + " | " + entry.type + " | " + entry.data
                        + " | " + entry.mimeType + "\n"
            )
        }
        text.append("DEBUG PRINT - TaskHistory --- End")
        logger.d(text.toString())
    }

    override fun isAnyTaskResolvedInTherapyPlan(): Boolean {
        return databaseConnection.getIntNotNull(
            "SELECT COUNT(*) FROM TaskHistoryEntry WHERE\n    origin=?",
            TaskHistoryEntry.Origin.THERAPY_PLAN
        ) > 0
    }

    /**
     * Counts only therapy-plan entries of the given competence; entries from other origins never
     * make this true.
     */
    override fun isAnyTaskResolvedInTherapyPlan(competenceUuid: String): Boolean {
        return databaseConnection.getIntNotNull(
            "SELECT COUNT(*) FROM TaskHistoryEntry WHERE\n    competenceUuid=? AND\n    origin=?",
            competenceUuid,
            TaskHistoryEntry.Origin.THERAPY_PLAN
        ) > 0
    }

    override fun isTaskResolvedInTherapyPlan(taskUuid: String): Boolean {
        return databaseConnection.getIntNotNull(
            "SELECT COUNT(*) FROM TaskHistoryEntry WHERE\n    taskUuid=? AND\n    origin=?",
            taskUuid,
            TaskHistoryEntry.Origin.THERAPY_PLAN
        ) > 0
    }

    /**
     * The comparison is inclusive: an entry stamped exactly at timestamp counts.
     */
    override fun isTaskResolvedInTherapyPlanSinceTimestamp(taskUuid: String, timestamp: DateTime): Boolean {
        return databaseConnection.getIntNotNull(
            "SELECT COUNT(*) FROM TaskHistoryEntry WHERE\n    taskUuid=? AND\n    origin=? AND\n    timestamp>=?",
            taskUuid,
            TaskHistoryEntry.Origin.THERAPY_PLAN,
            timestamp
        ) > 0
    }

    /**
     * Counts rows, not distinct tasks: a task with two non-skipped therapy-plan entries adds 2 to
     * the result.
     */
    override fun getNumberOfTasksResolvedWithoutSkippedInTherapyPlan(competenceUuid: String): Int {
        return databaseConnection.getIntNotNull(
            "SELECT COUNT(*) FROM TaskHistoryEntry WHERE\n    competenceUuid=? AND\n    origin=? AND\n    type!=?",
            competenceUuid,
            TaskHistoryEntry.Origin.THERAPY_PLAN,
            TaskHistoryEntry.Type.Skipped
        )
    }

    /**
     * Has no origin filter, so non-skipped entries from every origin are counted.
     */
    override fun getNumberOfTimesResolved(taskUuid: String): Int {
        return databaseConnection.getIntNotNull(
            "SELECT COUNT(*) FROM TaskHistoryEntry WHERE\n    taskUuid=? AND\n    type!=?",
            taskUuid,
            TaskHistoryEntry.Type.Skipped
        )
    }

    /**
     * Newest entries come first because of the DESC ordering.
     */
    override fun getTaskHistoryEntriesWithoutSkippedEntriesByTaskUuid(
        taskUuid: String
    ): List<TaskHistoryEntry> {
        return databaseConnection.getListNotNull(
            contract,
            "SELECT * FROM TaskHistoryEntry\n    WHERE taskUuid=? AND\n          type!=?\n    ORDER BY timestamp DESC",
            taskUuid,
            TaskHistoryEntry.Type.Skipped
        )
    }

    /**
     * Strict greater-than means an entry stamped exactly at the stored cutoff is left out. If
     * nothing is stored, -1 is bound, and ascending order puts the newest entry last.
     */
    override fun getTaskHistoryEntriesForUpload(): List<TaskHistoryEntry> {
        return databaseConnection.getListNotNull(
            contract,
            "SELECT * FROM TaskHistoryEntry\n    WHERE timestamp>?\n    ORDER BY timestamp ASC",
            appPreferenceDao.getLong("upload_last_task_history_entry_timestamp") ?: -1
        )
    }

    override fun insertTaskHistoryEntry(taskHistoryEntry: TaskHistoryEntry) {
        databaseConnection.insert(
            contract,
            taskHistoryEntry
        )
    }

    override fun insertAll(taskHistoryEntries: List<TaskHistoryEntry>) {
        databaseConnection.insertList(contract, taskHistoryEntries)
    }
}

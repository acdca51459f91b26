/*
 * Declares queries on therapy-plan history: the latest entry, start or finish for a competence or
 * training, counts of finished entries, upload selection, inserts and a debug listing.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry

interface TherapyPlanHistoryEntryDao {
    /**
     * The nullable returns of the latest-entry methods leave room for no matching entry.
     */
    fun getLatestCompetenceEntry(competenceUuid: String): TherapyPlanHistoryEntry?
    fun getLatestCompetenceEntry(): TherapyPlanHistoryEntry?
    fun getLatestCompetenceStart(competenceUuid: String): TherapyPlanHistoryEntry?
    fun getLatestTrainingEntry(competenceUuid: String, trainingUuid: String): TherapyPlanHistoryEntry?
    fun getLatestTrainingStart(competenceUuid: String, trainingUuid: String): TherapyPlanHistoryEntry?
    fun getLatestTrainingFinish(): TherapyPlanHistoryEntry?
    fun countCompetenceFinishedEntries(competenceUuid: String): Int
    fun countTrainingFinishedEntries(competenceUuid: String, trainingUuid: String): Int
    /**
     * Same as countTrainingFinishedEntries but limited to entries from the given timestamp onward.
     */
    fun countTrainingFinishedEntriesSinceTimestamp(
        competenceUuid: String,
        trainingUuid: String,
        timestamp: DateTime
    ): Int
    /**
     * Returns the entries selected for upload.
     */
    fun getTherapyPlanHistoryEntriesForUpload(): List<TherapyPlanHistoryEntry>
    fun insertTherapyPlanHistoryEntry(therapyPlanHistoryEntry: TherapyPlanHistoryEntry)
    fun insertAll(therapyPlanHistoryEntries: List<TherapyPlanHistoryEntry>)
    /**
     * Returns entries for debug output instead of logging them.
     */
    fun getAllForDebug(): List<TherapyPlanHistoryEntry>
}

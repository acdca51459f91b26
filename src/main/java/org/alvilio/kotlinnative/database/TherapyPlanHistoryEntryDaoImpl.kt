/*
 * Reads and writes the TherapyPlanHistoryEntry table, which holds Start and Finish events for
 * competences and trainings. Each method sends SQL through the inherited databaseConnection.
 * Values for type, action, uuids and timestamp are bound to the placeholders in order.
 * Row-returning queries map results with the contract taken from the service locator. Counts
 * filter on Finish rows, latest-entry lookups sort by timestamp descending and take one row, and
 * the upload query uses a timestamp watermark kept in app preferences.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.TherapyPlanHistoryEntryContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Implements TherapyPlanHistoryEntryDao on AbstractDao, which supplies the databaseConnection that
 * every method here uses.
 */
class TherapyPlanHistoryEntryDaoImpl(
    serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), TherapyPlanHistoryEntryDao {

    /**
     * Used only to read the upload watermark in getTherapyPlanHistoryEntriesForUpload.
     */
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get<AppPreferenceDao>()
    /**
     * Maps between rows and TherapyPlanHistoryEntry objects; passed to every row-returning query
     * and to both inserts.
     */
    private val contract: TherapyPlanHistoryEntryContract by serviceLocator.get()

    /**
     * Loads the whole table with no filter, oldest first, so its cost grows with the size of the
     * log.
     */
    override fun getAllForDebug(): List<TherapyPlanHistoryEntry> {
        return databaseConnection.getListNotNull(
            contract,
            """
                SELECT * FROM TherapyPlanHistoryEntry
                ORDER BY timestamp ASC
            """.trimIndent()
        )
    }

    /**
     * Counts Competence Finish rows for one competence; each finish is its own row, so finishing
     * the same competence twice yields 2.
     */
    override fun countCompetenceFinishedEntries(competenceUuid: String): Int {
        return databaseConnection.getIntNotNull(
            """
                SELECT COUNT(*) FROM TherapyPlanHistoryEntry WHERE
                    type=? AND
                    competenceUuid=? AND
                    action=?
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Competence,
            competenceUuid,
            TherapyPlanHistoryEntry.Action.Finish
        )
    }

    /**
     * A row counts only if both the competence and training uuids match, so the same training uuid
     * logged under another competence is left out.
     */
    override fun countTrainingFinishedEntries(competenceUuid: String, trainingUuid: String): Int {
        return databaseConnection.getIntNotNull(
            """
                SELECT COUNT(*) FROM TherapyPlanHistoryEntry WHERE
                    type=? AND
                    competenceUuid=? AND
                    trainingUuid=? AND
                    action=?
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Training,
            competenceUuid,
            trainingUuid,
            TherapyPlanHistoryEntry.Action.Finish
        )
    }

    /**
     * The timestamp bound uses >=, so a finish logged exactly at the given timestamp is counted.
     */
    override fun countTrainingFinishedEntriesSinceTimestamp(competenceUuid: String, trainingUuid: String, timestamp: DateTime): Int {
        return databaseConnection.getIntNotNull(
            """
                SELECT COUNT(*) FROM TherapyPlanHistoryEntry WHERE
                    type=? AND
                    competenceUuid=? AND
                    trainingUuid=? AND
                    action=? AND
                    timestamp>=?
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Training,
            competenceUuid,
            trainingUuid,
            TherapyPlanHistoryEntry.Action.Finish,
            timestamp
        )
    }

    /**
     * Newest Competence row of either action across all competences; the nullable result allows
     * for an empty log. Rows that share the top timestamp have no defined order, so any one of
     * them may be returned.
     */
    override fun getLatestCompetenceEntry(): TherapyPlanHistoryEntry? {
        return databaseConnection.get(
            contract,
            """
                SELECT * FROM TherapyPlanHistoryEntry WHERE
                    type=?
                    ORDER BY timestamp DESC
                    LIMIT 1
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Competence,
        )
    }

    /**
     * This overload narrows the lookup to one competence; the row returned may be a Start or a
     * Finish, unlike getLatestCompetenceStart.
     */
    override fun getLatestCompetenceEntry(competenceUuid: String): TherapyPlanHistoryEntry? {
        return databaseConnection.get(
            contract,
            """
                SELECT * FROM TherapyPlanHistoryEntry WHERE
                    type=? AND
                    competenceUuid=?
                    ORDER BY timestamp DESC
                    LIMIT 1
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Competence,
            competenceUuid
        )
    }

    /**
     * Filters on Start, so a later Finish for the same competence does not replace the row
     * returned.
     */
    override fun getLatestCompetenceStart(competenceUuid: String): TherapyPlanHistoryEntry? {
        return databaseConnection.get(
            contract,
            """
                SELECT * FROM TherapyPlanHistoryEntry WHERE
                    type=? AND
                    action=? AND
                    competenceUuid=?
                    ORDER BY timestamp DESC
                    LIMIT 1
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Competence,
            TherapyPlanHistoryEntry.Action.Start,
            competenceUuid
        )
    }

    /**
     * Newest Training row of either action for one competence and training pair.
     */
    override fun getLatestTrainingEntry(competenceUuid: String, trainingUuid: String): TherapyPlanHistoryEntry? {
        return databaseConnection.get(
            contract,
            """
                SELECT * FROM TherapyPlanHistoryEntry WHERE
                    type=? AND
                    competenceUuid=? AND
                    trainingUuid=?
                    ORDER BY timestamp DESC
                    LIMIT 1
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Training,
            competenceUuid,
            trainingUuid
        )
    }

    /**
     * Newest Start for the pair; a later Finish does not hide it.
     */
    override fun getLatestTrainingStart(competenceUuid: String, trainingUuid: String): TherapyPlanHistoryEntry? {
        return databaseConnection.get(
            contract,
            """
                SELECT * FROM TherapyPlanHistoryEntry WHERE
                    type=? AND
                    action=? AND
                    competenceUuid=? AND
                    trainingUuid=?
                    ORDER BY timestamp DESC
                    LIMIT 1
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Training,
            TherapyPlanHistoryEntry.Action.Start,
            competenceUuid,
            trainingUuid
        )
    }

    /**
     * Newest Training Finish across every competence and training.
     */
    override fun getLatestTrainingFinish(): TherapyPlanHistoryEntry? {
        return databaseConnection.get(
            contract,
            """
                SELECT * FROM TherapyPlanHistoryEntry WHERE
                    type=? AND
                    action=?
                    ORDER BY timestamp DESC
                    LIMIT 1
            """.trimIndent(),
            TherapyPlanHistoryEntry.Type.Training,
            TherapyPlanHistoryEntry.Action.Finish
        )
    }

    /**
     * Returns entries strictly newer than the watermark stored under this preference key, oldest
     * first. With no stored value the bound is -1, which admits every row with a non-negative
     * timestamp. With 1000 stored, a row at 1000 is excluded and a row at 1001 is included. This
     * method only reads the watermark and never writes it.
     */
    override fun getTherapyPlanHistoryEntriesForUpload(): List<TherapyPlanHistoryEntry> {
        val timestamp: Long = appPreferenceDao.getLong(
            "upload_last_therapy_plan_histroy_entry_timestamp"
        ) ?: -1L

        return databaseConnection.getListNotNull(
            contract,
            """
                SELECT * FROM TherapyPlanHistoryEntry
                    WHERE timestamp>?
                    ORDER BY timestamp ASC
            """.trimIndent(),
            timestamp
        )
    }

    /**
     * Inserts a single entry using the contract's mapping.
     */
    override fun insertTherapyPlanHistoryEntry(therapyPlanHistoryEntry: TherapyPlanHistoryEntry) {
        databaseConnection.insert(contract, therapyPlanHistoryEntry)
    }

    /**
     * Batch form of the insert above; it hands the whole list to insertList in one call.
     */
    override fun insertAll(therapyPlanHistoryEntries: List<TherapyPlanHistoryEntry>) {
        databaseConnection.insertList(contract, therapyPlanHistoryEntries)
    }

}

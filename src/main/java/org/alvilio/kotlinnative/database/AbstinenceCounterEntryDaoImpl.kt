/*
 * Stores and reads daily abstinence counter entries through the database connection inherited from
 * AbstractDao, with the contract mapping rows to and from AbstinenceCounterEntry objects. Day
 * totals come from a subquery grouped by date, participant lookups filter on createdBy, and upload
 * selection compares both input timestamps against a stored timestamp read through
 * AppPreferenceDao. Collaborators are obtained from the service locator through property
 * delegates.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.contracts.AbstinenceCounterEntryContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry.AbstinenceCountType
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry.CreatedByUserType

class AbstinenceCounterEntryDaoImpl(serviceLocator: ServiceLocator): AbstractDao(serviceLocator), AbstinenceCounterEntryDao {
    private val logger: Logger by serviceLocator.getLogger(this)
    private val contract: AbstinenceCounterEntryContract by serviceLocator.get(AbstinenceCounterEntryContract::class)
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get(AppPreferenceDao::class)

    /**
     * Builds one multi-line message with every stored row, one per line between start and end
     * markers, so the whole table appears as a single debug log entry.
     */
    override fun debugPrintAllEntries() {
        val entries = databaseConnection.getListNotNull(contract, "SELECT * FROM AbstinenceCounterEntry")
        val text = StringBuilder(" \nDEBUG PRINT - AbstinenceCounterEntry --- Start\n")
        for (entry in entries) {
            text.append("DEBUG PRINT - AbstinenceCounterEntry --- " + entry.date + " | " + entry.craving + " | " + entry.createdBy + " | " + entry.cravingInputDateTime + " | " + entry.abstinenceCountType + " | " + entry.abstinenceCount + " | " + entry.abstinenceCountInputDateTime + "\n")
        }
        text.append("DEBUG PRINT - AbstinenceCounterEntry --- End")
        logger.d(text.toString())
    }

    override fun getNumberOfDaysAbstinent(): Int {
        return this.getNumberOfDaysAbstinentOrNotAbstinent(AbstinenceCountType.ABSTINENT)
    }

    override fun getNumberOfDaysNotAbstinent(): Int {
        return this.getNumberOfDaysAbstinentOrNotAbstinent(AbstinenceCountType.NOT_ABSTINENT)
    }

    /**
     * The inner query skips rows without a count and groups the rest by date, and the outer query
     * sums the counts of the requested type; with no matching rows SUM yields NULL, which becomes
     * 0. For example, two dates each holding an abstinent count of 1 give 2 for ABSTINENT and 0
     * for NOT_ABSTINENT.
     */
    private fun getNumberOfDaysAbstinentOrNotAbstinent(abstinenceCountType: AbstinenceCountType): Int {
        return databaseConnection.getInt(
            "SELECT\n" +
            "    SUM(abstinenceCount)\n" +
            "FROM (\n" +
            "    SELECT\n" +
            "        abstinenceCountType,\n" +
            "        abstinenceCount,\n" +
            "        MAX(abstinenceCountInputDateTime)\n" +
            "    FROM\n" +
            "        AbstinenceCounterEntry\n" +
            "    WHERE\n" +
            "        abstinenceCount IS NOT NULL\n" +
            "    GROUP BY\n" +
            "        date\n" +
            ") as DaysTable\n" +
            "WHERE\n" +
            "    abstinenceCountType=?",
            abstinenceCountType
        ) ?: 0
    }

    /**
     * COUNT always yields a row, so the not-null read fits; entries with any other createdBy value
     * are excluded.
     */
    override fun countEntriesByParticipant(): Int {
        return databaseConnection.getIntNotNull(
            "SELECT COUNT(*) FROM AbstinenceCounterEntry WHERE\n" +
            "    createdBy=?",
            AbstinenceCounterEntry.CreatedByUserType.PARTICIPANT
        )
    }

    /**
     * Returns null when the participant has no entry for that date, and only the first returned
     * row if several match.
     */
    override fun getAbstinenceCounterEntryByParticipantForDate(date: String): AbstinenceCounterEntry? {
        return databaseConnection.getList(
            contract,
            "SELECT * FROM AbstinenceCounterEntry WHERE\n" +
            "    date=? AND\n" +
            "    createdBy=?",
            date, CreatedByUserType.PARTICIPANT
        ).firstOrNull()
    }

    override fun getAbstinenceCounterEntriesForUpload(): List<AbstinenceCounterEntry> {
        // -1 selects every entry when nothing has been uploaded yet
        val lastUploadTimestamp = appPreferenceDao.getLong("upload_last_abstinence_counter_entry_timestamp")
                ?: -1L

        // A row is included when either timestamp is strictly later than the last upload, so with
        // a stored value of 100 a row with cravingInputDateTime 50 and
        // abstinenceCountInputDateTime 120 is still selected; results are ordered by date.
        return databaseConnection.getListNotNull(
            contract,
            "SELECT * FROM AbstinenceCounterEntry\n" +
            "    WHERE\n" +
            "        cravingInputDateTime>? OR\n" +
            "        abstinenceCountInputDateTime>?\n" +
            "    ORDER BY date ASC",
            lastUploadTimestamp, lastUploadTimestamp
        )
    }

    override fun insertAbstinenceCounterEntry(abstinenceCounterEntry: AbstinenceCounterEntry) {
        return databaseConnection.insert(contract, abstinenceCounterEntry)
    }

    override fun insertAll(abstinenceCounterEntries: List<AbstinenceCounterEntry>) {
        return databaseConnection.insertList(contract, abstinenceCounterEntries)
    }

    /**
     * The WHERE clause matches on date alone, so every row for that date is changed, whatever its
     * createdBy value.
     */
    override fun updateAbstinenceCounterEntry(date: String, abstinenceCountType: AbstinenceCountType, abstinenceCount: Int, abstinenceCountInputDateTime: DateTime) {
        return databaseConnection.execute(
            "UPDATE AbstinenceCounterEntry SET\n" +
            "    abstinenceCountType=?,\n" +
            "    abstinenceCount=?,\n" +
            "    abstinenceCountInputDateTime=?\n" +
            "    WHERE date=?",
            abstinenceCountType, abstinenceCount, abstinenceCountInputDateTime, date
        )
    }
}

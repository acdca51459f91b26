/*
 * Reads and writes ParkinsonRehasportQuestionnaireEntry rows through the inherited
 * databaseConnection, with the contract from the service locator mapping rows. Upload selection
 * reads a stored timestamp from AppPreferenceDao and returns only entries created after it, oldest
 * first.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.contracts.ParkinsonRehasportQuestionnaireEntryContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.ParkinsonRehasportQuestionnaireEntry
import org.alvilio.kotlinnative.di.servicelocator.get

class ParkinsonRehasportQuestionnaireEntryDaoImpl(serviceLocator: ServiceLocator) :
    AbstractDao(serviceLocator),
    ParkinsonRehasportQuestionnaireEntryDao {
    private val contract: ParkinsonRehasportQuestionnaireEntryContract by serviceLocator.get()
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get()

    /**
     * Matches on the date column as a string, so the argument must use the stored date format
     * exactly.
     */
    override fun getQuestionnaireEntryByDate(date: String): ParkinsonRehasportQuestionnaireEntry? =
        databaseConnection.get(
            contract,
            "SELECT \n" +
                "    *\n" +
                "FROM\n" +
                "    ParkinsonRehasportQuestionnaireEntry\n" +
                "WHERE\n" +
                "    date=?",
            date
        )

    override fun insertQuestionnaireEntry(questionnaireEntry: ParkinsonRehasportQuestionnaireEntry) {
        databaseConnection.insert(contract, questionnaireEntry)
    }

    override fun insertAll(questionnaireEntries: List<ParkinsonRehasportQuestionnaireEntry>) {
        databaseConnection.insertList(contract, questionnaireEntries)
    }

    override fun getAllForUpload(): List<ParkinsonRehasportQuestionnaireEntry> {
        // With no stored timestamp, -1 is used, so createdAt>-1 takes every entry with a
        // non-negative createdAt; a stored 1000 returns only rows created after 1000.
        val lastUploadTimestamp =
            appPreferenceDao.getLong(
                "upload_last_parkinson_rehasport_questionnaire_entry_timestamp"
            ) ?: -1L
        // Ascending order leaves the newest createdAt in the last element.
        return databaseConnection.getListNotNull(
            contract,
            "SELECT \n" +
                "    * \n" +
                "FROM \n" +
                "    ParkinsonRehasportQuestionnaireEntry\n" +
                "WHERE\n" +
                "    createdAt>? \n" +
                "ORDER BY \n" +
                "    createdAt ASC",
            lastUploadTimestamp
        )
    }
}

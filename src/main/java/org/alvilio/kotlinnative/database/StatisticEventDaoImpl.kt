/*
 * Reads and writes StatisticEvent rows through the connection inherited from AbstractDao, with the
 * injected contract mapping rows to objects. The upload query takes its lower bound from a
 * timestamp stored in app preferences under upload_last_statistics_entry_timestamp.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.contracts.StatisticEventContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent

class StatisticEventDaoImpl(serviceLocator: ServiceLocator) : AbstractDao(serviceLocator),
    StatisticEventDao {

    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get(AppPreferenceDao::class)

    private val contract: StatisticEventContract by serviceLocator.get(StatisticEventContract::class)

    override fun getLatestEntry(): DateTime? {
        // SQL MAX yields NULL on an empty table, which the nullable DateTime return leaves room
        // for.
        return databaseConnection
            .getDateTime(
                "SELECT MAX(timestamp) FROM StatisticEvent"
            )
    }

    override fun getStatisticEntriesForUpload(): List<StatisticEvent> {
        // Strict greater-than leaves out an event stamped exactly at the cutoff: with a cutoff of
        // 1000, rows at 1000 and 1200 give only 1200. If nothing is stored, -1 is bound instead,
        // and ascending order puts the newest event last.
        return databaseConnection
            .getListNotNull(
                contract,
                """SELECT * FROM StatisticEvent
    WHERE timestamp>?
    ORDER BY timestamp ASC""",
                appPreferenceDao.getDateTime("upload_last_statistics_entry_timestamp") ?: -1
            )
    }

    override fun insertStatisticEvent(statisticEvent: StatisticEvent) {
        databaseConnection
            .insert(contract, statisticEvent)
    }
}

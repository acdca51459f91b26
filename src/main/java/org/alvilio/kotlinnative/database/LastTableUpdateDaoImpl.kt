package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.database.contracts.LastTableUpdateContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.LastTableUpdate
import org.alvilio.kotlinnative.di.servicelocator.get

class LastTableUpdateDaoImpl(serviceLocator: ServiceLocator) : AbstractDao(serviceLocator),
    LastTableUpdateDao {
    private val contract: LastTableUpdateContract by serviceLocator.get()

    /**
     * Inserts a [LastTableUpdate] entry, replacing any existing entry with the same type.
     * @param type: the key of the entry
     * @param dateTime: the time of the last update
     */
    override fun insertOrUpdateLastTableUpdate(type: String, dateTime: DateTime) {
        val entry = LastTableUpdate(type, dateTime)
        databaseConnection.insert(contract, entry, orUpdate = true)
    }

    override fun getLastTableUpdate(type: String): LastTableUpdate? {
        val query = "SELECT * FROM LastTableUpdate WHERE\n" +
            "    type=?"
        return databaseConnection.get(contract, query, type)
    }
}

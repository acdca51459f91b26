package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.database.LastTableUpdate

/**
 * Data access class for [LastTableUpdate] queries.
 *
 * This provides an interface to access the information stored in the LastTableUpdate table.
 */
interface LastTableUpdateDao {
    fun insertOrUpdateLastTableUpdate(type: String, dateTime: DateTime)
    fun getLastTableUpdate(type: String): LastTableUpdate?
}

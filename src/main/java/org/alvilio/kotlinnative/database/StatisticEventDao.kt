/*
 * Declares storage for statistic events: inserting one, listing those for upload, and the latest
 * entry's DateTime.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.database.StatisticEvent

interface StatisticEventDao {
    fun insertStatisticEvent(statisticEvent: StatisticEvent)
    fun getStatisticEntriesForUpload(): List<StatisticEvent>
    fun getLatestEntry(): DateTime?
}

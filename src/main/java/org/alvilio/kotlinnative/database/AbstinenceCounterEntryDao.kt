package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry

interface AbstinenceCounterEntryDao {
    /**
     * Debug functionality to print all database entries.
     */
    fun debugPrintAllEntries()

    /**
     * Get and return the number of days classified as abstinent.
     */
    fun getNumberOfDaysAbstinent(): Int

    /**
     * Get and return the number of days classified as "not abstinent".
     */
    fun getNumberOfDaysNotAbstinent(): Int

    /**
     * Get and return the number of entries created by the participant.
     */
    fun countEntriesByParticipant(): Int

    /**
     * Get and return the abstinence count entry for the given date.
     * Entries not created by the participant are ignored and not returned.
     */
    fun getAbstinenceCounterEntryByParticipantForDate(date: String): AbstinenceCounterEntry?

    /**
     * Get a list of all abstinence counter entries to be uploaded (i.e. the ones that have been
     * added / modified after the timestamp of the last abstinence counter entry upload).
     */
    fun getAbstinenceCounterEntriesForUpload(): List<AbstinenceCounterEntry>

    /**
     * Write a new AbstinenceCounterEntry into the database.
     */
    fun insertAbstinenceCounterEntry(abstinenceCounterEntry: AbstinenceCounterEntry)

    /**
     * Insert all entities of the given list into the database.
     */
    fun insertAll(abstinenceCounterEntries: List<AbstinenceCounterEntry>)

    /**
     * Update the abstinence count portion of the existing entry with the given date.
     */
    fun updateAbstinenceCounterEntry(date: String, abstinenceCountType: AbstinenceCounterEntry.AbstinenceCountType, abstinenceCount: Int, abstinenceCountInputDateTime: DateTime)
}

/*
 * Declares storage for Parkinson rehasport questionnaire entries: single and bulk inserts, a
 * lookup by date string, and the entries for upload.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.model.database.ParkinsonRehasportQuestionnaireEntry

interface ParkinsonRehasportQuestionnaireEntryDao {
    fun insertQuestionnaireEntry(questionnaireEntry: ParkinsonRehasportQuestionnaireEntry)
    fun getQuestionnaireEntryByDate(date: String): ParkinsonRehasportQuestionnaireEntry?
    fun getAllForUpload(): List<ParkinsonRehasportQuestionnaireEntry>
    fun insertAll(questionnaireEntries: List<ParkinsonRehasportQuestionnaireEntry>)
}

/*
 * Remote API for the Parkinson rehab sport questionnaire: download all entries, or upload a list
 * of entries.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.ParkinsonRehasportQuestionnaireEntryRestModel

interface ParkinsonRehasportQuestionnaireApi {
    suspend fun getAllQuestionnaireEntries(): List<ParkinsonRehasportQuestionnaireEntryRestModel>
    suspend fun uploadQuestionnaireEntries(questionnaireEntries: List<ParkinsonRehasportQuestionnaireEntryRestModel>)
}

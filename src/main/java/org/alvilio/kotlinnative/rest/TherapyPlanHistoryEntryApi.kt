/*
 * Declares suspending calls to upload a list of therapy plan history entries and to fetch all of
 * them.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.TherapyPlanHistoryEntryRestModel

interface TherapyPlanHistoryEntryApi {
    suspend fun uploadTherapyPlanHistoryEntries(entries: List<TherapyPlanHistoryEntryRestModel>)

    suspend fun getAllTherapyPlanHistoryEntries(): List<TherapyPlanHistoryEntryRestModel>
}

/*
 * Remote API for abstinence counter entries: download the full list, or upload a batch of entries.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.AbstinenceCounterEntryRestModel

interface AbstinenceCounterEntryApi {
    suspend fun getAllAbstinenceCounterEntries(): List<AbstinenceCounterEntryRestModel>
    suspend fun uploadAbstinenceCounterEntries(entries: List<AbstinenceCounterEntryRestModel>)
}

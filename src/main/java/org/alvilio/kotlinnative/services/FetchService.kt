package org.alvilio.kotlinnative.services

import org.alvilio.kotlinnative.events.Event

/**
 * Retrieves data from a remote source.
 *
 * @param FetchDataResultType Type of result.
 */
interface FetchService<FetchDataResultType : FetchDataResult> {

    /**
     * Retrieve data from a remote source.
     *
     * @return The result of the fetch.
     */
    suspend fun fetch(): FetchDataResultType

    suspend fun fetchAndSendEvent(eventOrigin: Event.Origin): FetchDataResultType
}

/*
 * Reads all abstinence counter entries of the logged-in participant and uploads entries. It uses
 * the base client's authorized request builder and its list helpers with the entry model's
 * serializer.
 */
package org.alvilio.kotlinnative.rest.clients

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.AbstinenceCounterEntryRestModel
import org.alvilio.kotlinnative.rest.AbstinenceCounterEntryApi

/**
 * REST client for the abstinence counter entries of the logged in participant
 */
class AbstinenceCounterEntryRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), AbstinenceCounterEntryApi {

    /**
     * Resource path for this client. The empty suffixes below address it directly.
     */
    override fun getApiSubPath(): String = "/abstinence-counter-entries"

    override suspend fun getAllAbstinenceCounterEntries(): List<AbstinenceCounterEntryRestModel> {
        // An authorized GET of the whole list, decoded element by element with the model
        // serializer.
        return client.getList(getHttpRequestBuilderWithAuth(""), AbstinenceCounterEntryRestModel.serializer())
    }

    override suspend fun uploadAbstinenceCounterEntries(entries: List<AbstinenceCounterEntryRestModel>) {
        // The whole list is sent as one authorized POST body.
        client.postList(getHttpRequestBuilderWithAuth(""), AbstinenceCounterEntryRestModel.serializer(), entries)
    }
}

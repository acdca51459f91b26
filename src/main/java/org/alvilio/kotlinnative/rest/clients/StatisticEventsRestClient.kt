/*
 * Uploads statistic events of the logged-in participant in batches. No read call exists here.
 */
package org.alvilio.kotlinnative.rest.clients

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.StatisticEventRestModel
import org.alvilio.kotlinnative.rest.StatisticEventsApi

/**
 * REST client for the statistic events of the logged in participant
 */
class StatisticEventsRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), StatisticEventsApi {

    override fun getApiSubPath(): String = "/statistic-events"

    override suspend fun uploadStatistics(entities: List<StatisticEventRestModel>) {
        // The whole list is serialized with the event serializer and sent as one authorized POST.
        client.postList(getHttpRequestBuilderWithAuth(""), StatisticEventRestModel.serializer(), entities)
    }
}

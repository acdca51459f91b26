/*
 * Uploads and reads the therapy plan history entries of the logged-in participant, both as whole
 * lists on one authorized resource path with the entry serializer.
 */
package org.alvilio.kotlinnative.rest.clients

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.TherapyPlanHistoryEntryRestModel
import org.alvilio.kotlinnative.rest.TherapyPlanHistoryEntryApi

/**
 * REST client for the therapy plan history entries of the logged in participant
 */
class TherapyPlanHistoryEntryRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), TherapyPlanHistoryEntryApi {

    /**
     * Resource path. Both calls use it without a suffix.
     */
    override fun getApiSubPath(): String = "/therapy-plan-history-entries"

    override suspend fun uploadTherapyPlanHistoryEntries(entries: List<TherapyPlanHistoryEntryRestModel>) {
        // All entries are sent together in one authorized POST.
        client.postList(getHttpRequestBuilderWithAuth(""), TherapyPlanHistoryEntryRestModel.serializer(), entries)
    }

    override suspend fun getAllTherapyPlanHistoryEntries(): List<TherapyPlanHistoryEntryRestModel> {
        // An authorized GET that decodes the full list with the entry serializer.
        return client.getList(getHttpRequestBuilderWithAuth(""), TherapyPlanHistoryEntryRestModel.serializer())
    }
}

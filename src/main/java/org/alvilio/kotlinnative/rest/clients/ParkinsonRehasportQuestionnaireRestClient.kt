/*
 * Reads and uploads the Parkinson Rehasport questionnaire entries of the logged-in participant. It
 * uses the base client's authorized builder and list helpers with the entry model's serializer on
 * a single resource path.
 */
package org.alvilio.kotlinnative.rest.clients

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.ParkinsonRehasportQuestionnaireEntryRestModel
import org.alvilio.kotlinnative.rest.ParkinsonRehasportQuestionnaireApi

/**
 * REST client for the Parkinson Rehasport questionnaire entries of the logged in participant
 */
class ParkinsonRehasportQuestionnaireRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), ParkinsonRehasportQuestionnaireApi {

    /**
     * Resource path. Both calls use it without a suffix.
     */
    override fun getApiSubPath(): String = "/parkinson-rehasport-questionnaire-entries"

    override suspend fun getAllQuestionnaireEntries(): List<ParkinsonRehasportQuestionnaireEntryRestModel> {
        // An authorized GET that decodes every entry of the list with the entry serializer.
        return client.getList(getHttpRequestBuilderWithAuth(""), ParkinsonRehasportQuestionnaireEntryRestModel.serializer())
    }

    override suspend fun uploadQuestionnaireEntries(questionnaireEntries: List<ParkinsonRehasportQuestionnaireEntryRestModel>) {
        // All given entries go to the server in one authorized POST.
        client.postList(getHttpRequestBuilderWithAuth(""), ParkinsonRehasportQuestionnaireEntryRestModel.serializer(), questionnaireEntries)
    }
}

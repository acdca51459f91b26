package org.alvilio.kotlinnative.rest.clients

import com.soywiz.klock.DateTime
import io.ktor.client.request.parameter
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.FollowUpActionStep
import org.alvilio.kotlinnative.model.rest.FollowUpActionRestModel
import org.alvilio.kotlinnative.rest.FollowUpActionApi

/**
 * REST client for the follow-up actions of the logged in participant
 */
class FollowUpActionRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), FollowUpActionApi {

    override fun getApiSubPath(): String = "/follow-up-actions"

    /**
     * Returns the follow-up actions changed since [lastUpdatedAt] (all if null)
     */
    override suspend fun getFollowUpActions(lastUpdatedAt: DateTime?): List<FollowUpActionRestModel> {
        val builder = getHttpRequestBuilderWithAuth("").apply {
            parameter("since", lastUpdatedAt?.unixMillisLong)
        }
        return client.getList(builder, FollowUpActionRestModel.serializer())
    }

    /**
     * Marks the step [type] of the follow-up action as checked and returns the updated follow-up action
     * (null on 204 No Content)
     */
    override suspend fun setFollowUpActionChecked(
        followUpActionUuid: String,
        type: FollowUpActionStep.Type
    ): FollowUpActionRestModel? {
        val builder = getHttpRequestBuilderWithAuth("/$followUpActionUuid/steps/${type.name}").apply {
            method = HttpMethod.Put
        }
        val response = client.execute(builder)
        if (response.status == HttpStatusCode.NoContent) {
            return null
        }
        return client.receive(response)
    }
}

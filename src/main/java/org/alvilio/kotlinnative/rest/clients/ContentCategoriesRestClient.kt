package org.alvilio.kotlinnative.rest.clients

import com.soywiz.klock.DateTime
import io.ktor.client.request.parameter
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.fromHttpToGmtDate
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.content.ContentCategoryRestModel
import org.alvilio.kotlinnative.rest.ContentCategoriesApi
import org.alvilio.kotlinnative.rest.GetContentCategoriesResult

/**
 * REST client for the app contents (content categories with competences, trainings, tasks and stories)
 */
class ContentCategoriesRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), ContentCategoriesApi {

    override fun getApiSubPath(): String = "/content-categories"

    /**
     * Returns the content categories changed since [lastUpdateDateTime] (all if null) together with the
     * Last-Modified time of the response, or null if nothing changed (204 No Content)
     */
    override suspend fun getContentCategories(lastUpdateDateTime: DateTime?): GetContentCategoriesResult? {
        val builder = getHttpRequestBuilderWithAuth("").apply {
            parameter("since", lastUpdateDateTime?.unixMillisLong)
        }
        val response = client.execute(builder)
        if (response.status == HttpStatusCode.NoContent) {
            return null
        }
        val contentCategories = client.receiveList(response, ContentCategoryRestModel.serializer())
        val lastModified = response.headers[HttpHeaders.LastModified]?.fromHttpToGmtDate()?.timestamp
            ?: response.requestTime.timestamp
        return GetContentCategoriesResult(contentCategories, DateTime.fromUnix(lastModified))
    }
}

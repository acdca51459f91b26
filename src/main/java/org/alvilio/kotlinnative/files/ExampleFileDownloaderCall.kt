/*
 * Requests a task-history file over HTTP and hands the response body to a FileDownloader for
 * saving. Its collaborators come from the ServiceLocator as delegated properties. run builds the
 * request by hand inside a background block. The URL comes from the configured API base path.
 * Headers carry device, app and OS details and a bearer token read from stored preferences. Query
 * parameters are taskUuid and the current timestamp.
 */
package org.alvilio.kotlinnative.files

import com.soywiz.klock.DateTime

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.encodeURLPath
import io.ktor.utils.io.ByteReadChannel

import kotlinx.coroutines.delay

import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.config.OPERATING_SYSTEM_NAME
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.rest.TaskHistoryEntryApi
import org.alvilio.kotlinnative.rest.http.HttpClient
import org.alvilio.kotlinnative.util.application.ApplicationUtil
import org.alvilio.kotlinnative.di.servicelocator.get

class ExampleFileDownloaderCall(serviceLocator: ServiceLocator): CoroutineAware, ServiceLocatorAware {

    private val appConfig by serviceLocator.get<AppConfig>()
    private val applicationUtil by serviceLocator.get<ApplicationUtil>()
    private val appPreferenceDao by serviceLocator.get<AppPreferenceDao>()
    private val privateHttpClient by serviceLocator.get<HttpClient>()
    private val taskHistoryEntryApi by serviceLocator.get<TaskHistoryEntryApi>()
    private val fileDownloader by serviceLocator.get<FileDownloader>()

    fun run() {
        background {
            // Waits one second inside the background block before any request is built.
            delay(1000)

            val builder = HttpRequestBuilder()
            // Only the "/file" suffix goes through encodeURLPath, and the base path and
            // task-history segment are appended as they are.
            builder.url(appConfig.apiBasePath + "/participants/task-history" + "/file".encodeURLPath())
            builder.header("X-Mt-DeviceModel", applicationUtil.getDeviceModel())
            builder.header("X-Mt-App", "${appConfig.applicationId}/${appConfig.versionName}")
            builder.header("X-Mt-AppVersionCode", "${appConfig.versionCode}")
            builder.header("X-Mt-Os", "${OPERATING_SYSTEM_NAME}/${applicationUtil.getOperatingSystemVersion()}")
            // The token is read from preferences each time run executes rather than being captured
            // when the object is built.
            builder.header(HttpHeaders.Authorization, "Bearer ${appPreferenceDao.getString("access_token")}")
            builder.parameter("taskUuid", "aasdf")
            // The timestamp is the current time in Unix milliseconds.
            builder.parameter("timestamp", DateTime.now().unixMillisLong)

            println("ASD Before httpClient.get()")
            // The body is requested as a ByteReadChannel and passed on unread to the downloader.
            val response: ByteReadChannel = privateHttpClient.ktorHttpClient.get(builder)
            println("ASD After httpClient.get()")

            // The directory argument ends with a slash, and the file name is given separately.
            fileDownloader.persistFileFromByteReadChannel(response, "files/audios/", "test.mp3")
        }
    }

}

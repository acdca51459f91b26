/*
 * Uploads task history entries, optionally together with an audio or photo file, lists all entries
 * and downloads the file of one entry. Uploads without a file use a plain JSON POST. Uploads with
 * a file build a multipart request by hand and run it through execute.
 */
package org.alvilio.kotlinnative.rest.clients

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.utils.io.core.Input
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.rest.TaskHistoryEntryRestModel
import org.alvilio.kotlinnative.rest.TaskHistoryEntryApi

/**
 * REST client for the task history entries (and their audio/photo files) of the logged in participant
 */
class TaskHistoryEntryRestClient(
    serviceLocator: ServiceLocator
) : AbstractRestClient(serviceLocator), TaskHistoryEntryApi {

    /**
     * The resource path is nested under the participants path.
     */
    override fun getApiSubPath(): String = "/participants/task-history"

    /**
     * Uploads the task history entry; with an [input] the entry and the file are sent together as multipart form data
     */
    override suspend fun uploadTaskHistoryEntry(
        taskHistoryEntry: TaskHistoryEntryRestModel,
        input: Input?,
        mimeType: String?,
        fileSizeInBytes: Long?
    ) {
        // With no input, the plain path is used, and mimeType and fileSizeInBytes are ignored.
        if (input == null) {
            client.post<Unit>(getHttpRequestBuilderWithAuth(""), taskHistoryEntry)
            return
        }

        // File uploads use the "/file" suffix.
        val builder = getHttpRequestBuilderWithAuth("/file").apply {
            // The method is set explicitly because execute is used instead of the post helper.
            method = HttpMethod.Post
            // The multipart body has two parts: the JSON entry, then the file.
            body = MultiPartFormDataContent(formData {
                // The entry is encoded with the client's own Json instance and labelled as
                // application/json.
                append(
                    "taskHistoryEntry",
                    client.json.encodeToString(TaskHistoryEntryRestModel.serializer(), taskHistoryEntry),
                    Headers.build {
                        append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                    }
                )
                // The declared size is fileSizeInBytes, and the provider lambda hands out the
                // given input.
                appendInput(
                    "file",
                    Headers.build {
                        // A missing mimeType falls back to application/octet-stream.
                        append(HttpHeaders.ContentType, mimeType ?: ContentType.Application.OctetStream.toString())
                        // The part's filename is the task uuid.
                        append(HttpHeaders.ContentDisposition, "filename=\"${taskHistoryEntry.taskUuid}\"")
                    },
                    fileSizeInBytes
                ) { input }
            })
        }
        // The response is not read, so nothing is returned.
        client.execute(builder)
    }

    /**
     * An authorized GET that decodes every entry.
     */
    override suspend fun getAll(): List<TaskHistoryEntryRestModel> {
        return client.getList(getHttpRequestBuilderWithAuth(""), TaskHistoryEntryRestModel.serializer())
    }

    /**
     * Downloads the file of the task history entry of the task [taskUuid] at [timestamp] (unix millis)
     */
    override suspend fun getTaskHistoryEntryFile(
        taskUuid: String,
        timestamp: Double
    ): ByteArray {
        val builder = getHttpRequestBuilderWithAuth("/file").apply {
            parameter("taskUuid", taskUuid)
            // The timestamp is truncated to a whole number, so 1234.9 is sent as 1234.
            parameter("timestamp", timestamp.toLong())
        }
        // The response body is read as raw bytes.
        return client.get(builder)
    }
}

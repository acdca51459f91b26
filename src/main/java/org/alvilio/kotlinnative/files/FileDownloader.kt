/*
 * Contract for saving a byte channel as a named file in a directory.
 */
package org.alvilio.kotlinnative.files

import io.ktor.utils.io.ByteReadChannel

interface FileDownloader {

    suspend fun persistFileFromByteReadChannel(byteReadChannel: ByteReadChannel, directoryPath: String, fileName: String)

}

/*
 * Streams the bytes of a Ktor ByteReadChannel into a file. The FileWriter comes from a factory
 * resolved through the service locator. The file is created, filled in buffer-sized chunks until
 * the channel ends, and then closed. Any exception is logged and rethrown.
 */
package org.alvilio.kotlinnative.files

import io.ktor.utils.io.ByteReadChannel
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class FileDownloaderImpl (
    serviceLocator: ServiceLocator
): FileDownloader {
    private val logger: Logger by serviceLocator.getLogger(this)
    private val fileWriterFactory: FileWriterFactory by serviceLocator.get()

    override suspend fun persistFileFromByteReadChannel(
        byteReadChannel: ByteReadChannel,
        directoryPath: String,
        fileName: String
    ) {
        try {
            val fileWriter = fileWriterFactory.createFileWriter(directoryPath, fileName)
            // The file must exist before the loop writes to it.
            fileWriter.createFile()

            val buffer = ByteArray(BYTE_BUFFER_SIZE)

            var mBytesRead: Int
            do {
                // readAvailable suspends until bytes arrive and returns -1 once the channel is
                // closed and drained, which ends the loop; a count of 0 writes nothing and reads
                // again.
                mBytesRead = byteReadChannel.readAvailable(buffer, 0, BYTE_BUFFER_SIZE)

                if (mBytesRead > 0) {
                    // Only the first mBytesRead bytes of the reused buffer are new, so a final
                    // 3,000-byte read writes 3,000 bytes, not 102,400.
                    fileWriter.writeToFile(buffer, mBytesRead)
                }
            } while(mBytesRead >= 0)

            fileWriter.closeFile()

        } catch (
            e: Exception
        ) {
            logger.e(
                throwable = e,
                message = "Could not create file from byte read channel."
            )

            // Rethrown so the caller still sees the failure after it is logged.
            throw e
        }
    }

    companion object {
        /**
         * 100 × 1024 = 102,400 bytes per read.
         */
        const val BYTE_BUFFER_SIZE = 100 * 1024
    }
}

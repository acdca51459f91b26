/*
 * Copies a file or input stream into a destination file, and guesses a file's MIME type from its
 * leading bytes. copyFile opens the source and passes it to streamToFile; getMimeType logs and
 * returns null on any exception.
 */
package org.alvilio.android.util

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLConnection

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger

class FileUtilsImpl(serviceLocator: ServiceLocator) : FileUtils {

    private val logger: Logger by serviceLocator.getLogger(this)

    @Throws(FileNotFoundException::class)
    override fun copyFile(sourceFile: File, destinationFile: File) {
        // A missing source is skipped without error, so the destination is left untouched.
        if (!sourceFile.exists()) return
        streamToFile(FileInputStream(sourceFile), destinationFile)
    }

    override fun streamToFile(source: InputStream, destinationFile: File) {
        val stream = FileOutputStream(destinationFile)
        source.copyTo(stream)
        source.close()
        stream.close()
    }

    override fun getMimeType(file: File): String? {
        return try {
            // The buffering provides the mark/reset support that guessContentTypeFromStream needs
            // to peek at the first bytes; unrecognised content yields null.
            BufferedInputStream(FileInputStream(file)).use { URLConnection.guessContentTypeFromStream(it) }
        } catch (e: Exception) {
            logger.e("can not resolve mime type of file '$file'")
            null
        }
    }
}

/*
 * Declares file copying, stream-to-file writing and MIME type lookup. Only copyFile declares a
 * checked FileNotFoundException.
 */
package org.alvilio.android.util

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

interface FileUtils {

    @Throws(FileNotFoundException::class)
    fun copyFile(sourceFile: File, destinationFile: File)

    fun streamToFile(source: InputStream, destinationFile: File)

    fun getMimeType(file: File): String?
}

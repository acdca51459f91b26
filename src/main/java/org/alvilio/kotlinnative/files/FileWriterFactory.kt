/*
 * Builds a FileWriter for a file name inside a given directory path.
 */
package org.alvilio.kotlinnative.files

interface FileWriterFactory {
    fun createFileWriter(directoryPath: String, fileName: String): FileWriter
}

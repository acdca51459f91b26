/*
 * Writes a file in three ordered steps: create it, append chunks, then close it.
 */
package org.alvilio.kotlinnative.files

interface FileWriter {
    fun createFile()
    fun writeToFile(byteBuffer: ByteArray, size: Int)
    fun closeFile()
}

/*
 * Implements the kotlinnative FileWriter interface on Android; its constructor takes no arguments,
 * so a writer holds no path or name.
 */
package org.alvilio.android.files

import org.alvilio.kotlinnative.files.FileWriter

class FileWriterImpl() : FileWriter {

    override fun closeFile() {
        //TODO implement
    }

    override fun createFile() {
        //TODO implement
    }

    override fun writeToFile(byteBuffer: ByteArray, size: Int) {
        //TODO implement
    }

}

/*
 * Supplies FileWriter instances to the kotlinnative file layer, building a new FileWriterImpl on
 * each call.
 */
package org.alvilio.android.files

import org.alvilio.kotlinnative.files.FileWriter
import org.alvilio.kotlinnative.files.FileWriterFactory

class FileWriterFactoryImpl : FileWriterFactory {

    override fun createFileWriter(directoryPath: String, fileName: String): FileWriter {
        return FileWriterImpl()
    }

}

/*
 * Builds the application directory path under the context's internal files directory, creates it
 * on demand together with a .nomedia marker, and deletes it recursively on request. The Logger and
 * Context are obtained from the service locator through property delegates. Creation failures are
 * only logged, so the path is returned even when the directory could not be made.
 */
package org.alvilio.android.files

import android.content.Context
import org.alvilio.android.R
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import java.io.File
import java.io.IOException

class ApplicationDirectoryUtilsImpl(serviceLocator: ServiceLocator) : ApplicationDirectoryUtils {

    override fun createAndGetApplicationDirectory(): String {

        val applicationDirectory = getApplicationDirectory()

        val applicationDirectoryFile = File(applicationDirectory)

        createApplicationDirectory(applicationDirectoryFile)

        return applicationDirectory
    }

    private fun getApplicationDirectory(): String {

        val filesDirectory = context.filesDir

        // The configured relative path is appended without adding a separator, so that string must
        // supply any leading slash.
        return filesDirectory.absolutePath + context.getString(R.string.config_relative_files_root)
    }

    private fun createApplicationDirectory(applicationDirectory: File) {
        if (!applicationDirectory.exists()) {
            if (!applicationDirectory.mkdirs()) {
                logger.e("Error creating app directory.")
            }
        }

        // The .nomedia marker tells Android's media scanner to skip files in this directory.
        val noMediaFile = File(applicationDirectory.absolutePath + "/.nomedia")
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile()
            } catch (e: IOException) {
                logger.e("couldn't create .nomedia file", e)
            }
        }
    }

    override fun removeApplicationDirectory() {
        deleteDirectoryRecursive(File(getApplicationDirectory()))
    }

    private fun deleteDirectoryRecursive(fileOrDirectory: File) {
        // listFiles returns null when the listing fails, and this check skips recursion in that
        // case.
        if (fileOrDirectory.isDirectory && (fileOrDirectory.listFiles() != null)) {
            for (child in fileOrDirectory.listFiles()) deleteDirectoryRecursive(child)
        }

        // Children are removed first because File.delete fails on a non-empty directory, and its
        // result is ignored.
        fileOrDirectory.delete()
    }

    private val logger: Logger by serviceLocator.getLogger(this)

    private val context: Context by serviceLocator.get(Context::class)
}

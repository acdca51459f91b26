/*
 * Builds the app's working folder path from the external storage root plus a configured relative
 * path. It can create that folder with a .nomedia marker or delete it recursively. The context
 * property must be set before any public call, because building the path reads a string resource
 * through it.
 */
package org.alvilio.android.util

import android.content.Context
import android.os.Environment
import android.util.Log

import java.io.File
import java.io.IOException

import org.alvilio.android.R

open class ApplicationDirectoryUtils {

    private val TAG = ApplicationDirectoryUtils::class.java.simpleName

    lateinit var context: Context

    fun createAndGetApplicationDirectory(): String {
        val applicationDirectory = getApplicationDirectory()
        createApplicationDirectory(File(applicationDirectory))
        return applicationDirectory
    }

    private fun getApplicationDirectory(): String {

        return StringBuilder().apply {
            append(Environment.getExternalStorageDirectory().absolutePath)
            // The resource is appended without a separator. For example, "/x" yields
            // "/storage/emulated/0/x", so the value must start with "/".
            append(context.getString(R.string.config_relative_files_root))
        }.toString()
    }

    private fun createApplicationDirectory(applicationDirectory: File) {
        if (!applicationDirectory.exists()) {
            when (applicationDirectory.mkdirs()) {
                true -> {
                    // do nothing here -> directory created
                }
                false -> {
                    // A failed mkdirs is only logged, and the caller still gets the path.
                    Log.e(TAG, "Error creating app directory.")
                }
            }
        }
        // A .nomedia file tells the Android media scanner to skip this folder.
        val noMediaFile = File("${applicationDirectory.absolutePath}/.nomedia")
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile()
            } catch (e: IOException) {
                Log.e(TAG, "couldn't create .nomedia file", e)
            }
        }
    }

    fun removeApplicationDirectory() {
        deleteDirectoryRecursive(File(getApplicationDirectory()))
    }

    private fun deleteDirectoryRecursive(fileOrDirectory: File) {
        // listFiles returns null when the directory cannot be read. Children are deleted first
        // because File.delete fails on a non-empty directory.
        if (fileOrDirectory.isDirectory && fileOrDirectory.listFiles() != null) {
            fileOrDirectory.listFiles().forEach { deleteDirectoryRecursive(it) }
        }
        // The boolean result is ignored, so a failed delete passes silently.
        fileOrDirectory.delete()
    }

}

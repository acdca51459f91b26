/*
 * Declares creating and returning, and removing, the application's files directory.
 */
package org.alvilio.android.files

interface ApplicationDirectoryUtils {

    fun createAndGetApplicationDirectory(): String
    fun removeApplicationDirectory()

}

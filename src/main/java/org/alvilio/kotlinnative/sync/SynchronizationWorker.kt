/*
 * Declares the suspending download that the runner wraps with error handling.
 */
package org.alvilio.kotlinnative.sync

interface SynchronizationWorker {
    suspend fun downloadUserData()
}

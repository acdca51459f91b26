/*
 * Starts a synchronization and reports its outcome through two callbacks.
 */
package org.alvilio.kotlinnative.sync

interface SynchronizationRunner {
    fun runSynchronization(
        onSynchronizationFinished: () -> Unit,
        onSynchronizationFailed: () -> Unit
    )
}

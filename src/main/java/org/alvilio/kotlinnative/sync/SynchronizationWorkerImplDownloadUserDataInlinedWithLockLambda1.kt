/*
 * Wraps one worker's task-history download-and-persist call as a suspend function value that takes
 * a CoroutineScope.
 */
package org.alvilio.kotlinnative.sync

import kotlinx.coroutines.CoroutineScope

internal class SynchronizationWorkerImplDownloadUserDataInlinedWithLockLambda1(
    private val synchronizationWorker: SynchronizationWorkerImpl
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope goes unused, and each invocation delegates once to the held worker.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        synchronizationWorker.downloadAndPersistTaskHistoryEntries()
    }
}

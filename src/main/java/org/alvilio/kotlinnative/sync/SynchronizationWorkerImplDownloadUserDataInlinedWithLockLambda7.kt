/*
 * Wraps one worker's favorite-task download-and-persist call as a suspend function value that
 * takes a CoroutineScope.
 */
package org.alvilio.kotlinnative.sync

import kotlinx.coroutines.CoroutineScope

internal class SynchronizationWorkerImplDownloadUserDataInlinedWithLockLambda7(
    private val synchronizationWorker: SynchronizationWorkerImpl
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored, and every call runs the worker method once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        synchronizationWorker.downloadAndPersistFavoriteTasks()
    }
}

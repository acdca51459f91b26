package org.alvilio.kotlinnative.sync

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that downloads and persists the Parkinson rehasport questionnaire.
 */
internal class SynchronizationWorkerImplDownloadUserDataInlinedWithLockLambda9(
    private val synchronizationWorker: SynchronizationWorkerImpl,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the given scope and runs the Parkinson rehasport questionnaire section of the
     * synchronization.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        synchronizationWorker.downloadAndPersistParkinsonRehasportQuestionnaire()
    }
}

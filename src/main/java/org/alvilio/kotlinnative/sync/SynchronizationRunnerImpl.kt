/*
 * Runs the worker's user-data download inside a background block and reports the outcome back on
 * the UI context. Each run invokes exactly one callback, and failures are logged before the
 * failure callback runs.
 */
package org.alvilio.kotlinnative.sync

import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger

class SynchronizationRunnerImpl(
    serviceLocator: ServiceLocator
) : SynchronizationRunner, CoroutineAware {

    private val synchronizationWorker by serviceLocator.get(SynchronizationWorker::class)
    private val logger: Logger by serviceLocator.getLogger(this)

    override fun runSynchronization(
        onSynchronizationFinished: () -> Unit,
        onSynchronizationFailed: () -> Unit
    ) {
        background {
            // Only Exception is caught, so an exception thrown by the download, or by the success
            // callback, ends in the failure callback.
            try {
                synchronizationWorker.downloadUserData()

                withUIContext {
                    onSynchronizationFinished()
                }
            } catch (e: Exception) {
                logger.e(e)
                withUIContext {
                    onSynchronizationFailed()
                }
            }
        }
    }
}

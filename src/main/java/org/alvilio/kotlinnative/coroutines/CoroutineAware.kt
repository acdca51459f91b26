package org.alvilio.kotlinnative.coroutines

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Components implement this interface to be coroutine aware.
 * Using this interface components can use coroutines to run jobs async.
 * Jobs are by default run in the background (Dispatchers.Default).
 */
interface CoroutineAware : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = SupervisorJob() + BackgroundDispatcher
}

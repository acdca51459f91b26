@file:JvmName("CoroutineAwareKt")

package org.alvilio.kotlinnative.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs given [block] of code in the background.
 */
fun CoroutineScope.background(block: suspend CoroutineScope.() -> Unit): Job {
    return this.launch(BackgroundDispatcher, block = block)
}

/**
 * Runs given [block] of code in this scope, after [delayInMillis] has passed.
 */
fun CoroutineScope.backgroundTimer(delayInMillis: Long, block: suspend CoroutineScope.() -> Unit): Job {
    return this.launch {
        delay(delayInMillis)
        block.invoke(this)
    }
}

/**
 * Executes given [block] of code on the UI dispatcher.
 */
suspend fun <T> withUIContext(block: suspend CoroutineScope.() -> T): T = withContext(MainDispatcher, block)

/**
 * Executes given [block] of code on the background dispatcher.
 */
suspend fun <T> withBackgroundContext(block: suspend CoroutineScope.() -> T): T = withContext(BackgroundDispatcher, block)

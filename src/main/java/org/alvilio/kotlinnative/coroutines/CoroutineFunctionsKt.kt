/*
 * Passes through to kotlinx runBlocking, blocking the current thread until the suspend block
 * returns its result.
 */
@file:JvmName("CoroutineFunctionsKt")

package org.alvilio.kotlinnative.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

fun <T> runBlocking(
    context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T
) = kotlinx.coroutines.runBlocking(context, block)

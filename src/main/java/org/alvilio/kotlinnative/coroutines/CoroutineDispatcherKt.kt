/*
 * Defines the UI and background dispatchers that the coroutine helpers switch between.
 */
@file:JvmName("CoroutineDispatcherKt")

package org.alvilio.kotlinnative.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val MainDispatcher: CoroutineDispatcher = Dispatchers.Main

/**
 * Shared pool sized by CPU cores, suited to CPU-bound work.
 */
val BackgroundDispatcher: CoroutineDispatcher = Dispatchers.Default

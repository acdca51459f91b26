package org.alvilio.kotlinnative.sync

import kotlinx.coroutines.sync.Mutex

private val SYNCHRONIZATION_WORKER_LOCK = Mutex()

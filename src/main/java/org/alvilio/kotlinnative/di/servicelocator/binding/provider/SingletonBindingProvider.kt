/*
 * Provider that builds its value lazily on the first get and reuses it afterwards, guarding
 * creation with a coroutine Mutex inside runBlocking.
 */
package org.alvilio.kotlinnative.di.servicelocator.binding.provider

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.kotlinnative.coroutines.runBlocking

class SingletonBindingProvider<T>(
    private val creator: () -> T
) : BindingProvider<T> {
    private var instance: T? = null
    private val mutex = Mutex()

    override fun get(): T = runBlocking {
        // Holding the lock across the null check and the creation stops concurrent callers from
        // each seeing null and both calling creator.
        mutex.withLock {
            if (instance == null) {
                instance = creator()
            }
            instance!!
        }
    }
}

fun <T> singleton(creator: () -> T): BindingProvider<T> =
    SingletonBindingProvider(creator)

@JvmName("creatorSingleton")
fun <T> (() -> T).singleton(): BindingProvider<T> = SingletonBindingProvider(this)

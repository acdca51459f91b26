/*
 * Provider that calls creator on every get, so each call yields a fresh result.
 */
package org.alvilio.kotlinnative.di.servicelocator.binding.provider

class FactoryBindingProvider<T>(
    private val creator: () -> T
) : BindingProvider<T> {
    override fun get(): T = creator()
}

fun <T> factory(creator: () -> T): BindingProvider<T> =
    FactoryBindingProvider(creator)

/*
 * Provider that returns the single value given at construction on every get.
 */
package org.alvilio.kotlinnative.di.servicelocator.binding.provider

class InstanceBindingProvider<T>(
    private val instance: T
) : BindingProvider<T> {
    override fun get(): T = instance
}

fun <T> instance(instance: T): BindingProvider<T> =
    InstanceBindingProvider(instance)

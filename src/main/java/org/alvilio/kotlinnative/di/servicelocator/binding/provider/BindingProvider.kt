/*
 * Contract for supplying a binding's value; each implementation decides whether it reuses or
 * creates.
 */
package org.alvilio.kotlinnative.di.servicelocator.binding.provider

interface BindingProvider<T> {
    fun get(): T
}

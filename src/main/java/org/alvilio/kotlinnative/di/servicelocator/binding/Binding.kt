/*
 * Pairs a binding identifier with the provider that supplies its value: createBinding sets the
 * identifier, then the infix with sets the provider.
 */
package org.alvilio.kotlinnative.di.servicelocator.binding

import org.alvilio.kotlinnative.di.servicelocator.binding.identifier.BindingIdentifier
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.BindingProvider

class Binding<T> {
    lateinit var bindingIdentifier: BindingIdentifier<T>
    /**
     * Stays unset until with is called, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindingProvider: BindingProvider<out T>

    companion object {
        fun <T> createBinding(bindingIdentifier: BindingIdentifier<T>): Binding<T> =
            Binding<T>().apply { this.bindingIdentifier = bindingIdentifier }
    }
}

infix fun <T> Binding<T>.with(bindingProvider: BindingProvider<out T>): Binding<T> =
    also { it.bindingProvider = bindingProvider }

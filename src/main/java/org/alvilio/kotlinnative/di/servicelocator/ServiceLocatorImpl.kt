/*
 * Resolves instances from a map of providers keyed by identifier string. Each class and
 * class-plus-name overload builds a typed binding identifier and hands it to the identifier
 * overload, so every lookup ends in getBindingProvider. The Lazy forms wrap the eager ones and
 * read the map only when their value is first accessed. initializeBindings has to run before any
 * lookup is resolved.
 */
package org.alvilio.kotlinnative.di.servicelocator

import kotlin.reflect.KClass
import org.alvilio.kotlinnative.di.servicelocator.binding.identifier.BindingIdentifier
import org.alvilio.kotlinnative.di.servicelocator.binding.identifier.createTypedBindingIdentifier
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.BindingProvider
import org.alvilio.kotlinnative.di.servicelocator.exceptions.BindingNotFoundException

class ServiceLocatorImpl : ServiceLocator {
    /**
     * Reading this lateinit property before initializeBindings runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bindings: kotlin.collections.Map<String, BindingProvider<*>>

    /**
     * Stores the given map reference and replaces any earlier one; the entries are not copied.
     */
    fun initializeBindings(bindings: kotlin.collections.Map<String, BindingProvider<*>>) {
        this.bindings = bindings
    }

    override fun <T> get(bindingIdentifier: BindingIdentifier<T>): kotlin.Lazy<T> {
        // A missing binding throws BindingNotFoundException only on the first read of value, not
        // here. The default lazy is synchronized and caches its result.
        return lazy {
            getValue(bindingIdentifier)
        }
    }

    override fun <T : Any> get(clazz: KClass<T>): kotlin.Lazy<T> {
        return get(createTypedBindingIdentifier(clazz))
    }

    override fun <T : Any> get(clazz: KClass<T>, name: String): kotlin.Lazy<T> {
        return get(createTypedBindingIdentifier(clazz, name))
    }

    override fun <T> getOrNull(bindingIdentifier: BindingIdentifier<T>): kotlin.Lazy<T?> {
        // Lookup is deferred here too: a missing binding yields null on the first read, and that
        // null is cached.
        return kotlin.lazy {
            getValueOrNull(bindingIdentifier)
        }
    }

    override fun <T : Any> getOrNull(clazz: KClass<T>): kotlin.Lazy<T?> {
        return getOrNull(createTypedBindingIdentifier(clazz))
    }

    override fun <T : Any> getOrNull(clazz: KClass<T>, name: String): kotlin.Lazy<T?> {
        return getOrNull(createTypedBindingIdentifier(clazz, name))
    }

    override fun <T> getValue(bindingIdentifier: BindingIdentifier<T>): T {
        return doGetValue(bindingIdentifier)
    }

    override fun <T : Any> getValue(clazz: KClass<T>): T {
        return getValue(createTypedBindingIdentifier(clazz))
    }

    override fun <T : Any> getValue(clazz: KClass<T>, name: String): T {
        return getValue(createTypedBindingIdentifier(clazz, name))
    }

    override fun <T> getValueOrNull(bindingIdentifier: BindingIdentifier<T>): T? {
        return doGetValueOrNull(bindingIdentifier)
    }

    override fun <T : Any> getValueOrNull(clazz: KClass<T>): T? {
        return getValueOrNull(createTypedBindingIdentifier(clazz))
    }

    override fun <T : Any> getValueOrNull(clazz: KClass<T>, name: String): T? {
        return getValueOrNull(createTypedBindingIdentifier(clazz, name))
    }

    /**
     * Provides the actual logic for extracting the specified instance from the service locator.
     * This will produce an exception if the binding can't be found.
     *
     */
    private fun <T> doGetValue(bindingIdentifier: BindingIdentifier<T>): T {
        // A provider that returns null also reaches the throw, because the elvis operator cannot
        // tell a missing binding from a null value.
        return getBindingProvider(bindingIdentifier)?.get()
            ?: throw BindingNotFoundException(bindingIdentifier)
    }

    /**
     * Provides the actual logic for extracting the specified instance from the service locator.
     * This will produce null if the binding can't be found.
     *
     */
    private fun <T> doGetValueOrNull(bindingIdentifier: BindingIdentifier<T>): T? {
        return getBindingProvider(bindingIdentifier)?.get()
    }

    private fun <T> getBindingProvider(bindingIdentifier: BindingIdentifier<T>): BindingProvider<T>? {
        // Generics are erased, so this cast never fails here. A provider stored under the
        // identifier that produces another type fails only where its value is used as T.
        @Suppress("UNCHECKED_CAST")
        return bindings[bindingIdentifier.identifier] as BindingProvider<T>?
    }
}

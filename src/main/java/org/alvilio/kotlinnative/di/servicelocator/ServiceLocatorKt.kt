@file:JvmName("ServiceLocatorKt")

package org.alvilio.kotlinnative.di.servicelocator

/**
 * These functions will try to extract the specified instance from the service locator.
 * These extension functions provide a typesafe way of accessing the service locator.
 *
 */
inline fun <reified T : Any> ServiceLocator.get(): kotlin.Lazy<T> {
    return get(T::class)
}

inline fun <reified T : Any> ServiceLocator.get(name: String): kotlin.Lazy<T> {
    return get(T::class, name)
}

inline fun <reified T : Any> ServiceLocator.getOrNull(): kotlin.Lazy<T?> {
    return getOrNull(T::class)
}

inline fun <reified T : Any> ServiceLocator.getOrNull(name: String): kotlin.Lazy<T?> {
    return getOrNull(T::class, name)
}

inline fun <reified T : Any> ServiceLocator.getValue(): T {
    return getValue(T::class)
}

inline fun <reified T : Any> ServiceLocator.getValue(name: String): T {
    return getValue(T::class, name)
}

inline fun <reified T : Any> ServiceLocator.getValueOrNull(): T? {
    return getValueOrNull(T::class)
}

inline fun <reified T : Any> ServiceLocator.getValueOrNull(name: String): T? {
    return getValueOrNull(T::class, name)
}

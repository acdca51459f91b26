/*
 * Derives identifier strings from a class's simple name, with an optional name suffix. Every
 * public overload funnels into the private builder.
 */
package org.alvilio.kotlinnative.di.servicelocator.binding.identifier

import org.alvilio.kotlinnative.di.servicelocator.exceptions.UnsupportedTypedBindingClassType
import kotlin.reflect.KClass

inline fun <reified T : Any> createTypedBindingIdentifier(): BindingIdentifier<T> =
    createTypedBindingIdentifier(T::class)

inline fun <reified T : Any> createTypedBindingIdentifier(name: String): BindingIdentifier<T> =
    createTypedBindingIdentifier(T::class, name)

fun <T : Any> createTypedBindingIdentifier(clazz: KClass<T>): BindingIdentifier<T> =
    createBindingIdentifier(clazz)

fun <T : Any> createTypedBindingIdentifier(clazz: KClass<T>, name: String): BindingIdentifier<T> =
    createBindingIdentifier(clazz, name)

private fun <T : Any> createBindingIdentifier(clazz: KClass<T>, name: String? = null): BindingIdentifier<T> =
    BindingIdentifier(createBindingIdentifierString(clazz, name))

/**
 * A class Foo with name "main" gives "Foo_main", and Foo without a name gives just "Foo". Classes
 * in different packages that share a simple name get equal identifiers. A class with no simple
 * name, such as an anonymous one, throws UnsupportedTypedBindingClassType.
 */
private fun <T : Any> createBindingIdentifierString(clazz: KClass<T>, name: String?): String =
    clazz.simpleName?.let {
        if (name != null) {
            "${it}_$name"
        } else it
    } ?: throw UnsupportedTypedBindingClassType(clazz)

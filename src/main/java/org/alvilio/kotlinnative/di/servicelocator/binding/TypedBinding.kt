/*
 * Builds bindings keyed by a class and an optional name. The reified overloads take the class from
 * the type argument, every route ends in Binding.createBinding, and no provider is set.
 */
package org.alvilio.kotlinnative.di.servicelocator.binding

import org.alvilio.kotlinnative.di.servicelocator.binding.identifier.createTypedBindingIdentifier
import kotlin.reflect.KClass

inline fun <reified T : Any> binding(): Binding<T> = binding(T::class)

inline fun <reified T : Any> binding(name: String): Binding<T> =
    binding(T::class, name)

fun <T : Any> binding(clazz: KClass<T>): Binding<T> =
    Binding.createBinding(createTypedBindingIdentifier(clazz))

fun <T : Any> binding(clazz: KClass<T>, name: String): Binding<T> =
    Binding.createBinding(createTypedBindingIdentifier(clazz, name))

/**
 * Creates the binding and then runs init on it, so init can attach the provider.
 */
@JvmName("initBinding")
inline fun <reified T : Any> binding(init: Binding<T>.() -> Unit): Binding<T> =
    binding<T>().apply(init)

@JvmName("classBinding")
fun <T : Any> KClass<T>.binding(): Binding<T> = binding(this)

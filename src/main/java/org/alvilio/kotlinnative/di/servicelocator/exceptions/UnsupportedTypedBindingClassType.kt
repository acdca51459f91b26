/*
 * Thrown when a typed binding rejects a KClass, with that class named in the message.
 */
package org.alvilio.kotlinnative.di.servicelocator.exceptions

import kotlin.reflect.KClass

class UnsupportedTypedBindingClassType(clazz: KClass<*>) : RuntimeException("typed bindings do not support anonymous classes or classes without type information: '$clazz'")

/*
 * Wraps the key string, and data class equality compares only that string.
 */
package org.alvilio.kotlinnative.di.servicelocator.binding.identifier

data class BindingIdentifier<T>(val identifier: String)

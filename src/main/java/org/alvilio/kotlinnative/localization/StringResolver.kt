/*
 * Declares string lookup by key, either plain or with positional arguments.
 */
package org.alvilio.kotlinnative.localization

@Suppress("WeakerAccess")
interface StringResolver {

    operator fun get(key: String): String

    fun get(key: String, vararg args: Any): String
}

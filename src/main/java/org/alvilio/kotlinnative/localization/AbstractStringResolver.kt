/*
 * Adds argument substitution to plain lookup: the argument at index n replaces every "$n", so "Hi
 * $0" with "Ann" gives "Hi Ann".
 */
package org.alvilio.kotlinnative.localization

abstract class AbstractStringResolver : StringResolver {

    override fun get(key: String, vararg args: Any): String {
        var result = get(key)
        args.forEachIndexed { index, p ->
            result = result.replace("\$$index", p.toString())
        }
        return result
    }
}

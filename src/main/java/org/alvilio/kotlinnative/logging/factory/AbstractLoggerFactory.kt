/*
 * Builds a logger tagged with the owner's runtime class: its qualified name, else its simple name,
 * else a fallback that subclasses may override and that defaults to the class's toString.
 */
package org.alvilio.kotlinnative.logging.factory

import kotlin.reflect.KClass

import org.alvilio.kotlinnative.logging.Logger

abstract class AbstractLoggerFactory : LoggerFactory {

    override fun createLogger(owner: Any): Logger {
        // A KClass owner is rejected with IllegalStateException, because its runtime class is the
        // KClass implementation rather than the class it describes.
        if (owner is KClass<*>) {
            throw IllegalStateException("KClass instances are not allowed in loggers")
        }

        val tag = getLoggerTag(owner)
        return doCreateLogger(tag)
    }

    protected abstract fun doCreateLogger(tag: String) : Logger

    private fun getLoggerTag(owner: Any): String {
        val ownerClass = owner::class
        return ownerClass.qualifiedName ?: ownerClass.simpleName ?: getTagByUnknownClassType(owner, ownerClass)
    }

    protected open fun getTagByUnknownClassType(owner: Any, ownerClass: KClass<*>) = ownerClass.toString()
}

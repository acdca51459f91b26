/*
 * Declares how callers look up bound instances, by class, by class plus name, or by binding
 * identifier. Each lookup returns either a deferred Lazy or the value itself, and either fails or
 * yields null when nothing is bound. The companion invoke builds a locator by running a
 * configuration block on a fresh builder and returning what that builder builds.
 */
package org.alvilio.kotlinnative.di.servicelocator

import kotlin.reflect.KClass
import org.alvilio.kotlinnative.di.servicelocator.binding.identifier.BindingIdentifier
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilderImpl

interface ServiceLocator {
    fun <T : Any> get(clazz: KClass<T>): kotlin.Lazy<T>

    fun <T : Any> get(clazz: KClass<T>, name: String): kotlin.Lazy<T>

    fun <T> get(bindingIdentifier: BindingIdentifier<T>): kotlin.Lazy<T>

    fun <T : Any> getOrNull(clazz: KClass<T>): kotlin.Lazy<T?>

    fun <T : Any> getOrNull(clazz: KClass<T>, name: String): kotlin.Lazy<T?>

    fun <T> getOrNull(bindingIdentifier: BindingIdentifier<T>): kotlin.Lazy<T?>

    fun <T : Any> getValue(clazz: KClass<T>): T

    fun <T : Any> getValue(clazz: KClass<T>, name: String): T

    fun <T> getValue(bindingIdentifier: BindingIdentifier<T>): T

    fun <T : Any> getValueOrNull(clazz: KClass<T>): T?

    fun <T : Any> getValueOrNull(clazz: KClass<T>, name: String): T?

    fun <T> getValueOrNull(bindingIdentifier: BindingIdentifier<T>): T?

    companion object {
        operator fun invoke(
            init: ServiceLocatorBuilder.() -> Unit
        ): ServiceLocator {
            val builder = ServiceLocatorBuilderImpl()
            // The block runs before build is called, so everything it configures on the builder is
            // in place before the locator is produced.
            builder.init()

            return builder.build()
        }
    }
}

/*
 * Runs each binding creator as soon as it is registered and keeps only its provider, keyed by the
 * identifier string. build passes the whole map to the one locator this builder holds.
 */
package org.alvilio.kotlinnative.di.servicelocator.builder

import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocatorImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.BindingProvider

class ServiceLocatorBuilderImpl : ServiceLocatorBuilder {

    private val bindings = HashMap<String, BindingProvider<*>>()

    override val serviceLocator = ServiceLocatorImpl()

    override fun <T> register(bindingCreator: () -> Binding<T>) {
        val binding = bindingCreator()
        // A later binding with the same identifier string replaces the earlier provider.
        bindings[binding.bindingIdentifier.identifier] = binding.bindingProvider
    }

    override fun build(): ServiceLocator {
        serviceLocator.initializeBindings(bindings)
        return serviceLocator
    }

}

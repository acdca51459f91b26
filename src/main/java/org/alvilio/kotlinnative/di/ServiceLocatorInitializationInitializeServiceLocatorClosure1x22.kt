/*
 * Binds DatabaseManager by delegating construction to the outer closure, passing it the builder's
 * service locator from inside a singleton lambda.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.manager.DatabaseManager
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x22(private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure, private val builder: ServiceLocatorBuilder) :
        () -> Binding<DatabaseManager> {
    override fun invoke(): Binding<DatabaseManager> {
        return binding {
            // The lambda defers both the call to outer.getDatabaseManager and the read of
            // builder.serviceLocator until the provider runs it, after invoke has returned.
            bindingProvider = singleton { outer.getDatabaseManager(builder.serviceLocator) }
        }
    }
}

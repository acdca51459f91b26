/*
 * Binds DatabaseConnectionFactory by delegating construction to
 * outer.getDatabaseConnectionFactory, which receives the builder's service locator from inside a
 * singleton lambda.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.factory.DatabaseConnectionFactory
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x23(private val outer: ServiceLocatorInitializationInitializeServiceLocatorClosure,
                                       private val builder: ServiceLocatorBuilder) :
        () -> Binding<DatabaseConnectionFactory> {
    override fun invoke(): Binding<DatabaseConnectionFactory> {
        return binding {
            // Neither the outer call nor the builder.serviceLocator read happens when invoke runs;
            // both wait until the provider runs the lambda.
            bindingProvider = singleton { outer.getDatabaseConnectionFactory(builder.serviceLocator) }
        }
    }
}

/*
 * Builds the binding for StatisticEventLoggerFactory: invoke returns a binding whose provider is
 * singleton wrapped around a lambda that creates StatisticEventLoggerFactoryImpl from the
 * builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.statistics.factory.StatisticEventLoggerFactory
import org.alvilio.kotlinnative.statistics.factory.StatisticEventLoggerFactoryImpl

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x78(
    private val serviceLocatorBuilder: ServiceLocatorBuilder,
): () -> Binding<StatisticEventLoggerFactory> {

    override fun invoke(): Binding<StatisticEventLoggerFactory> {
        return binding {
            // The builder's serviceLocator is read only when this lambda runs, not when invoke
            // creates the binding, so the value used is whatever the builder holds at that later
            // time.
            bindingProvider = singleton {
                StatisticEventLoggerFactoryImpl(
                    serviceLocatorBuilder.serviceLocator
                )
            }
        }
    }

}

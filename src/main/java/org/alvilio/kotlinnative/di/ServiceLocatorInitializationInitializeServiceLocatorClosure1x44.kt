/*
 * Binds StatisticEventDao to StatisticEventDaoImpl; the class keeps the builder so the factory
 * lambda can reach its service locator, which the implementation takes as its only constructor
 * argument.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.StatisticEventDao
import org.alvilio.kotlinnative.database.StatisticEventDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x44(private val builder: ServiceLocatorBuilder) :
   () -> Binding<StatisticEventDao> {
   
   /**
    * Builds a new Binding per call; the DAO itself is created later, when the provider runs the
    * lambda.
    */
   override fun invoke(): Binding<StatisticEventDao> {
      return binding {
         bindingProvider = singleton {
            StatisticEventDaoImpl(builder.serviceLocator)
         }
      }
   }
}

/*
 * Binds the AppPreferenceDao interface to AppPreferenceDaoImpl: invoke returns a Binding whose
 * singleton factory builds the implementation from the builder's service locator.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.database.AppPreferenceDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x43(private val builder: ServiceLocatorBuilder) :
   () -> Binding<AppPreferenceDao> {
   
   override fun invoke(): Binding<AppPreferenceDao> {
      return binding {
         bindingProvider = singleton {
            // The locator is read from builder when this lambda runs, so a locator set on the
            // builder after invoke but before this lambda runs is still the one passed in.
            AppPreferenceDaoImpl(builder.serviceLocator)
         }
      }
   }
}

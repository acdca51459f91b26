/*
 * Builds the TaskContract binding when invoked; the provider's factory lambda constructs
 * TaskContract from the service locator of the builder passed in at construction.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.content.TaskContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x37(private val builder: ServiceLocatorBuilder) :
   () -> Binding<TaskContract> {
   override fun invoke(): Binding<TaskContract> {
      return binding {
         bindingProvider = singleton {
            // builder.serviceLocator is read when this lambda runs, not when invoke runs, so the
            // locator must be ready on the builder by first use.
            TaskContract(builder.serviceLocator)
         }
      }
   }
}

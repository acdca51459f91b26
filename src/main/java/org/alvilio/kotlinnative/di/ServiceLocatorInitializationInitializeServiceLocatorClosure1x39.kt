/*
 * Builds the ContentBlockContract binding when invoked, using a factory lambda that takes no
 * dependencies.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.content.ContentBlockContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x39 : () -> Binding<ContentBlockContract> {
   override fun invoke(): Binding<ContentBlockContract> {
      return binding {
         bindingProvider = singleton {
            // Runs only when the provider made by singleton calls the lambda, not when invoke
            // builds the binding.
            ContentBlockContract()
         }
      }
   }
}

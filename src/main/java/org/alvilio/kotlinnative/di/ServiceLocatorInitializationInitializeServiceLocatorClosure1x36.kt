/*
 * Builds the TrainingContract binding when invoked, handing singleton a separate object as its
 * factory instead of an inline lambda.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.content.TrainingContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x36 : () -> Binding<TrainingContract> {
   override fun invoke(): Binding<TrainingContract> {
      return binding {
         // The factory is that sibling object itself, so how TrainingContract gets made is decided
         // there, not here.
         bindingProvider = singleton(ServiceLocatorInitializationInitializeServiceLocatorClosure1x36x1)
      }
   }
}

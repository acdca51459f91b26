/*
 * Builds the AbstinenceCounterEntryContract binding when invoked; an object is enough here, since
 * the contract is built without arguments.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.AbstinenceCounterEntryContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x41 :
   () -> Binding<AbstinenceCounterEntryContract> {
   override fun invoke(): Binding<AbstinenceCounterEntryContract> {
      return binding {
         bindingProvider = singleton {
            // Deferred inside the lambda, so invoke itself never constructs the contract.
            AbstinenceCounterEntryContract()
         }
      }
   }
}

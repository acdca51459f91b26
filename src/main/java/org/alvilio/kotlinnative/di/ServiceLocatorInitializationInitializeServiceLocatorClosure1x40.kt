/*
 * Builds the FavoriteTaskContract binding when invoked, handing singleton a lambda that calls the
 * no-argument FavoriteTaskContract constructor.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.FavoriteTaskContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x40 : () -> Binding<FavoriteTaskContract> {
   /**
    * Each call returns a new Binding; only the lambda inside it creates the contract.
    */
   override fun invoke(): Binding<FavoriteTaskContract> {
      return binding {
         bindingProvider = singleton {
            FavoriteTaskContract()
         }
      }
   }
}

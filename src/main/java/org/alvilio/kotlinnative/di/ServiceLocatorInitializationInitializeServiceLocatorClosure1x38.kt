/*
 * Builds the StoryContract binding when invoked; as a stateless object it needs no builder, and
 * its factory lambda calls the no-argument StoryContract constructor.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.content.StoryContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x38 : () -> Binding<StoryContract> {
   override fun invoke(): Binding<StoryContract> {
      return binding {
         bindingProvider = singleton {
            StoryContract()
         }
      }
   }
}

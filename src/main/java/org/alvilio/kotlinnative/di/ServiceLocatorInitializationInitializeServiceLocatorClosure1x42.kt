/*
 * Builds the ParkinsonRehasportQuestionnaireEntryContract binding when invoked, with a singleton
 * factory lambda that needs no dependencies, which is why the type is a stateless object.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.contracts.ParkinsonRehasportQuestionnaireEntryContract
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton

internal object ServiceLocatorInitializationInitializeServiceLocatorClosure1x42 :
   () -> Binding<ParkinsonRehasportQuestionnaireEntryContract> {
   override fun invoke(): Binding<ParkinsonRehasportQuestionnaireEntryContract> {
      return binding {
         bindingProvider = singleton {
            // Executed only when the provider calls the lambda, not while invoke assembles the
            // binding.
            ParkinsonRehasportQuestionnaireEntryContract()
         }
      }
   }
}

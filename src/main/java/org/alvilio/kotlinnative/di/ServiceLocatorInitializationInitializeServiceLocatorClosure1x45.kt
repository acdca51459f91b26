/*
 * Binds ConversationMessageDao to ConversationMessageDaoImpl: each invoke returns a Binding with a
 * singleton provider whose lambda passes builder.serviceLocator to the implementation.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.database.ConversationMessageDaoImpl
import org.alvilio.kotlinnative.di.servicelocator.binding.Binding
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.singleton
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder

/**
 * Keeps a reference to the builder, not to the locator, because the locator is looked up only
 * inside the lambda, at creation time.
 */
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure1x45(private val builder: ServiceLocatorBuilder) :
   () -> Binding<ConversationMessageDao> {
   
   override fun invoke(): Binding<ConversationMessageDao> {
      return binding {
         bindingProvider = singleton {
            ConversationMessageDaoImpl(builder.serviceLocator)
         }
      }
   }
}
